/*
 * Robolectric tests of the VIP screen and of sign-in and sign-out, all at one fixed screen
 * configuration. A user is signed in by storing the user that StandIn.login returns in
 * UserPreference. VIP status is set through backend.BackendServer and purchases through
 * StoreStandIn, and tearDown resets StoreStandIn and clears the account system property so neither
 * carries into the next test. VipActivity's private binding field is read by reflection to reach
 * its views.
 */
package com.fenvelio.ime.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.common.GoogleLoginManager
import app.databinding.VipBinding
import billing.BillingViewModel
import com.android.billingclient.api.StoreStandIn
import com.fenvelio.ime.AppStart
import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.ime.fragment.BlackSettingFragment
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.StandIn
import com.fenvelio.intelligent.R
import navigation.SelectionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The qualifiers fix the width, height and density, so layout-dependent checks see the same screen
 * on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class VipActivityTest {
    @After
    fun tearDown() {
        StoreStandIn.reset()
        System.clearProperty("fenvelio.google.account")
    }

    /**
     * The code is passed to StandIn.login, and the user it returns is stored as the signed-in user
     * before any screen is opened.
     */
    private fun signIn(code: String) = UserPreference.get().storeUserData(StandIn.login(code).user)

    /**
     * The backend is started before the activity is built, and settle runs after setup so the
     * screen's first loads have finished. The reflective lookup throws NoSuchFieldException if
     * VipActivity has no field named binding.
     */
    private fun openVip(): Pair<VipActivity, VipBinding> {
        AppStart.startBackend()
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        AppStart.settle()
        val binding = VipActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(activity)
        return activity to binding as VipBinding
    }

    /** Ends the sign-in the header started, as the system hands back Google's sign-in screen. */
    private fun answerSignIn(activity: Activity) {
        // The result is an empty Intent, so the outcome depends on the fenvelio.google.account
        // property alone. Without the property the test below gets login_failed; with it,
        // login_success.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        AppStart.settle()
    }

    @Test
    fun googleSignInStoresTheUserAfterACancelledTry() {
        // Logging out first makes the header start in its guest state with the sign-in button.
        UserPreference.get().logout()
        val (activity, binding) = openVip()

        binding.vipTitle.findViewById<View>(R.id.signInButton)!!.performClick()
        answerSignIn(activity)
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast())
        // A server failure without a message reaches the listeners (this screen too) as null.
        GoogleLoginManager.getInstance().notifyLoginFailed(null)

        // The account property is set only for this second try, so the first click above ends in
        // failure and this one signs in.
        System.setProperty("fenvelio.google.account", "ann@example.com")
        binding.vipTitle.findViewById<View>(R.id.signInButton)!!.performClick()
        answerSignIn(activity)

        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast())
        assertEquals("ann@example.com", UserPreference.get().userData.email)
        assertTrue(UserPreference.get().token != null)
        // After sign-in the header's only visible text is the name taken from the account, without
        // the domain.
        assertEquals(listOf("ann"), AppStart.visibleTexts(binding.vipTitle))
    }

    @Test
    fun headerShowsSignInForGuestsAndTheNameAfterSignIn() {
        UserPreference.get().logout()
        val (_, binding) = openVip()
        assertEquals(View.VISIBLE, binding.vipTitle.findViewById<View>(R.id.signInButton)!!.visibility)

        signIn("bob@example.com")
        // The header is refreshed explicitly after the user is stored, and the GONE and VISIBLE
        // checks below rely on that call.
        binding.vipTitle.refreshUserInfo()
        assertEquals(View.GONE, binding.vipTitle.findViewById<View>(R.id.signInButton)!!.visibility)
        assertTrue(AppStart.visibleTexts(binding.vipTitle).contains("bob"))
        assertEquals(View.VISIBLE, binding.vipTitle.findViewById<View>(R.id.iv_avatar)!!.visibility)
    }

    @Test
    fun profileRefreshShowsPremiumOnceTheServerSaysVip() {
        signIn("carol@example.com")
        // VIP is set on the server before the screen opens, so the profile refresh during
        // openVip's settle already reports it.
        backend.BackendServer.setVip("carol@example.com", true)
        val (_, binding) = openVip()

        assertTrue(UserPreference.get().isVip)
        assertEquals(View.VISIBLE, binding.vipCheckerLayout.visibility)
        assertEquals(View.GONE, binding.subscribeButton.visibility)
    }

    @Test
    fun signOutFromTheSettingTabClearsTheUser() {
        signIn("dan@example.com")
        // The welcome guide is marked as done before MainActivity is built.
        CacheManager.getInstance().putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = main.viewModels<MainAppViewModel>().value
        // previousSelection takes the current tab before currentSelection moves to Setting. The
        // settle then lets the Setting fragment be added under its tag.
        model.previousSelection.value = model.currentSelection.value
        model.currentSelection.value = SelectionItem.Setting
        AppStart.settle()
        val setting = main.supportFragmentManager.findFragmentByTag(SelectionItem.Setting.tag()) as BlackSettingFragment

        // Logout asks for confirmation in an AlertDialog, and only its positive button signs the
        // user out.
        setting.requireView().findViewById<View>(R.id.logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()

        assertNull(UserPreference.get().userData)
        assertEquals(main.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, setting.requireView().findViewById<View>(R.id.signInButton)!!.visibility)
    }

    @Test
    fun subscribeBuysTheChosenPlanOnlyWhenTheStorePays() {
        signIn("erin@example.com")
        val (activity, binding) = openVip()
        // Three price cards are expected, one each for a month, a quarter and a year.
        assertEquals(activity.getString(R.string.subscribe_now_trivial), binding.subscribeButton.text.toString())
        val cards = AppStart.visibleTexts(binding.payItemLayout)
        assertTrue(cards.toString(), cards.containsAll(listOf("$4.99/month", "$12.99/quarter", "$39.99/year")))

        // Tapping the month card sets the billing model's result to PLAN_MONTHLY, which is the
        // plan the subscribe button then buys.
        binding.monthItem.performClick()
        AppStart.settle()
        assertEquals(payment.PayItem.PayType.PLAN_MONTHLY, activity.viewModels<BillingViewModel>().value.resultLiveData.value)
        binding.subscribeButton.performClick()
        AppStart.settle()
        assertEquals(UserPreference.get().currentUserId, StoreStandIn.getLastObfuscatedAccountId())
        assertFalse(UserPreference.get().isVip)
        assertEquals(View.GONE, binding.renewalBinding.root.visibility)

        // Paid: only this test's own calls to the store and the backend stand-ins.
        StoreStandIn.setNextPurchase("token-erin")
        backend.BackendServer.setVip("erin@example.com", true)
        binding.subscribeButton.performClick()
        // The purchase completes off the main flow, so waitFor polls until the renewal view
        // appears. The logged revenue of 4.99 USD matches the monthly card.
        StandIn.waitFor { binding.renewalBinding.root.visibility == View.VISIBLE }
        assertTrue(UserPreference.get().isVip)
        assertTrue(ShadowLog.getLogsForTag("Adjust").any { it.msg == "trackEvent: ADJUST_EVENT_TOKEN_PURCHASE, revenue 4.99 USD" })
    }

    @Test
    fun retryReloadsThePlansWithoutAddingObservers() {
        signIn("fay@example.com")
        val (_, binding) = openVip()
        // loaded counts vip_data_success events in the log, and retry taps the warning view and
        // then settles.
        fun loaded() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("event vip_data_success") }
        fun retry() = binding.warningView.performClick().also { AppStart.settle() }
        retry()
        // The count is taken after a first retry, so one more retry must add exactly one event. If
        // observers piled up per retry, the second retry would add two or more.
        val before = loaded()
        retry()
        assertEquals(1, loaded() - before)
    }
}
