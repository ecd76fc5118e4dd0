/*
 * Models a closed set of analytics events, each holding a name and an Adjust event token, and
 * reports them to Adjust. Both track methods go through createEvent, which builds an AdjustEvent
 * from the token; trackWithCurrency also attaches revenue.
 */
package app.analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

sealed class AnalyticsEvent(private val eventName: String, private val eventToken: String) {
    object Purchase : AnalyticsEvent("aj_purchase", "ADJUST_EVENT_TOKEN_PURCHASE")
    object Activate : AnalyticsEvent("aj_activate", "ADJUST_EVENT_TOKEN_ACTIVATE")
    object AiUseInKeyboard : AnalyticsEvent("aj_AIuse_inKeyboard", "ADJUST_EVENT_TOKEN_AI_USE_KEYBOARD")
    object AiUseInMainActivity : AnalyticsEvent("aj_AIuse_inMainActivity", "ADJUST_EVENT_TOKEN_AI_USE_MAIN")
    object SetKeyboard : AnalyticsEvent("aj_set_keyboard", "ADJUST_EVENT_TOKEN_SET_KEYBOARD")

    private fun createEvent(amountInCents: Long?, currencyCode: String?): AdjustEvent {
        // The caller passes Play's price in micros (39990000 = 39.99).
        return AdjustEvent(eventToken).apply {
            // Revenue is attached only when both values are non-null, which happens just for
            // trackWithCurrency calls.
            if (amountInCents != null && currencyCode != null) setRevenue(amountInCents / 1_000_000.0, currencyCode)
        }
    }

    fun trackDefault() {
        Adjust.trackEvent(createEvent(null, null))
    }

    fun trackWithCurrency(amountInCents: Long, currencyCode: String) {
        Adjust.trackEvent(createEvent(amountInCents, currencyCode))
    }
}
