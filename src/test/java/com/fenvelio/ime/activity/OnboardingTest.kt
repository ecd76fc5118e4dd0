/*
 * Robolectric tests of the first-run flows: the splash screen's routing, the two-page welcome
 * guide in GuideBlackActivity and the keyboard setup wizard in LaunchActivity. Progress is kept as
 * CacheManager boolean flags addressed by a group and key pair. Tests set these flags beforehand
 * or read them afterwards. Page fragments are found by type among the activity's fragments, and
 * progress is read from the ViewPager with id guideViewPager. Wizard steps move on when the window
 * regains focus, after the shadow InputMethodManager or the secure default input method has been
 * changed.
 */
package com.fenvelio.ime.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.fenvelio.ime.AppStart
import com.fenvelio.ime.base.SoftKeyboard
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard.KeyboardGuideFirstStepFragment
import com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard.KeyboardGuideSecondStepFragment
import com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard.KeyboardGuideThirdStepFragment
import com.fenvelio.ime.view.indicator.fragment.guide.guide_main.GuideFirstStepFragment
import com.fenvelio.ime.view.indicator.fragment.guide.guide_main.GuideSecondStepFragment
import com.fenvelio.intelligent.R
import navigation.SelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val cache get() = CacheManager.getInstance()

    @Before
    fun backend() = AppStart.startBackend()

    /**
     * first throws NoSuchElementException when no attached fragment has type T, and requireView
     * throws when that fragment has no view yet, so each activity is settled before its pages are
     * read.
     */
    private inline fun <reified T : Fragment> page(activity: FragmentActivity): View =
        activity.supportFragmentManager.fragments.first { it is T }.requireView()

    /**
     * Going offline saves the current active NetworkInfo and clears it; going online puts the
     * saved one back. A setOnline(true) with no earlier setOnline(false) therefore restores null
     * and leaves the device offline.
     */
    private fun setOnline(online: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!online) saved = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(if (online) saved else null)
    }
    /**
     * Holds the network info taken away by setOnline(false) until setOnline(true) restores it.
     */
    private var saved: android.net.NetworkInfo? = null

    @Test
    fun splashSendsANonVipUserWhoFinishedTheKeyboardGuideToTheVipScreenAndFinishes() {
        // Both guide flags are set, one for the welcome guide and one for the keyboard guide, so
        // the splash screen skips both guides.
        cache.putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true)
        cache.putBoolean("guide_setting_show", "guide_finish", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppStart.settle()

        // The splash screen is expected to finish and start an intent that names the UPGRADE
        // selection and the code_start origin.
        assertTrue(splash.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SelectionItem.UPGRADE, next.getSerializableExtra("type"))
        assertEquals(OriginData.Origin.code_start.name, next.getStringExtra("origin"))
        // Launching the recorded intent shows which activity it really resolves to, beyond
        // checking its extras.
        assertEquals(VipActivity::class.java, AppStart.launch(next).javaClass)
    }

    @Test
    fun welcomeGuideLinksOpenTheWebViewNextNeedsTheNetworkAndTheEndStoresItsFlag() {
        val guide = Robolectric.buildActivity(GuideBlackActivity::class.java).setup().get()
        AppStart.settle()
        val pager = guide.requireViewById<ViewPager>(R.id.guideViewPager)

        val agreement = page<GuideFirstStepFragment>(guide).requireViewById<TextView>(R.id.privacy_text)
        // Spans are collected across the whole text. Two clickable links are expected, and the
        // second one (index 1) opens the privacy policy.
        val links = (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[1].onClick(agreement)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(guide.getString(R.string.privacy_policy), web.getStringExtra(Intent.EXTRA_TITLE))

        // With no active network, the first Next tap leaves the pager on page 0. After the network
        // is restored, the same tap followed by a settle moves it to page 1.
        setOnline(false)
        page<GuideFirstStepFragment>(guide).requireViewById<View>(R.id.next_button).performClick()
        assertEquals(0, pager.currentItem)
        setOnline(true)
        page<GuideFirstStepFragment>(guide).requireViewById<View>(R.id.next_button).performClick()
        AppStart.settle()
        assertEquals(1, pager.currentItem)
        assertTrue(AppStart.visibleTexts(page<GuideSecondStepFragment>(guide)).contains(guide.getString(R.string.guide_prompt_title_0)))

        // Next on the last welcome page finishes the guide, stores FIRST_USE_WELCOME_GUIDE as true
        // and starts MainActivity with the guide origin.
        page<GuideSecondStepFragment>(guide).requireViewById<View>(R.id.next_button).performClick()
        assertTrue(guide.isFinishing)
        assertTrue(cache.getBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", false))
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(OriginData.Origin.guide.name, main.getStringExtra("origin"))
    }

    @Test
    fun welcomeGuidePagesShowNoSkip() {
        val guide = Robolectric.buildActivity(GuideBlackActivity::class.java).setup().get()
        AppStart.settle()

        // The list is the go_button visibility per page, first page then second, and both must be
        // hidden.
        assertEquals(listOf(false, false), listOf(page<GuideFirstStepFragment>(guide), page<GuideSecondStepFragment>(guide))
            .map { it.requireViewById<View>(R.id.go_button).visibility == View.VISIBLE })
    }

    @Test
    fun keyboardWizardFollowsTheKeyboardStateAndGoOpensTheVipScreen() {
        // What the chat's keyboard button runs while the keyboard is not enabled.
        SetKeyboardClickAction(AppStart.launch(Intent(app, MainActivity::class.java)) as MainActivity)()
        // This recorded intent is reused below to build two separate LaunchActivity instances, so
        // both see the same set_keyboard_btn origin.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OriginData.Origin.set_keyboard_btn.name, intent.getStringExtra(OriginData.ORIGIN))

        // "Go": the guide flag is stored, the VIP screen opens and the wizard closes.
        val skipped = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        AppStart.settle()
        page<KeyboardGuideFirstStepFragment>(skipped).requireViewById<View>(R.id.go_button).performClick()
        assertTrue(cache.getBoolean("guide_setting_show", "guide_finish", false))
        assertEquals(VipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(skipped.isFinishing)

        // A second wizard is built from the same intent and this time is walked step by step
        // instead of skipped.
        val wizard = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        AppStart.settle()
        val pager = wizard.requireViewById<ViewPager>(R.id.guideViewPager)
        // The first step's Next opens the system input-method settings. Once SoftKeyboard is
        // listed as enabled, regaining focus moves the pager to step 1.
        page<KeyboardGuideFirstStepFragment>(wizard).requireViewById<View>(R.id.next_button).performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).nextStartedActivity.action)
        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, SoftKeyboard::class.java.name, "AI", null)))
        wizard.onWindowFocusChanged(true)
        AppStart.settle()
        assertEquals(1, pager.currentItem)

        // On step 2, making SoftKeyboard the secure default input method and then regaining focus
        // moves the pager to step 2. Enabling came first, in step 1.
        page<KeyboardGuideSecondStepFragment>(wizard).requireViewById<View>(R.id.next_button).performClick()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            ComponentName(app, SoftKeyboard::class.java).flattenToShortString())
        wizard.onWindowFocusChanged(true)
        AppStart.settle()
        assertEquals(2, pager.currentItem)
        // Next on the last step closes the wizard.
        page<KeyboardGuideThirdStepFragment>(wizard).requireViewById<View>(R.id.next_button).performClick()
        assertTrue(wizard.isFinishing)
    }
}
