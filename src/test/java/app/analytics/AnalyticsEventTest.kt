/*
 * A Robolectric test that checks tracked events reach the log under the "Adjust" tag, in the order
 * they were tracked. The entry for SDK initialisation must come before them.
 */
package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventTest {
    @Test
    fun purchaseReachesAdjustWithItsRevenueOnceTheAppStartedIt() {
        // The Application's onCreate ran AnalyticsSetup.initialize, so events are not dropped.
        AnalyticsEvent.Purchase.trackWithCurrency(39_990_000, "USD")
        AnalyticsEvent.AiUseInKeyboard.trackDefault()
        val adjust = ShadowLog.getLogsForTag("Adjust").map { it.msg }
        // The purchase amount is in millionths: 39_990_000 / 1_000_000 gives "revenue 39.99 USD".
        assertEquals(listOf("trackEvent: ADJUST_EVENT_TOKEN_PURCHASE, revenue 39.99 USD", "trackEvent: ADJUST_EVENT_TOKEN_AI_USE_KEYBOARD"),
            adjust.filter { it.startsWith("trackEvent") })
        // The first Adjust entry must be initSdk, which shows initialisation ran before any event
        // was tracked.
        assertEquals(true, adjust.first().startsWith("initSdk"))
    }
}
