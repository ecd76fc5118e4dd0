/*
 * Robolectric tests of the settings screens: keyboard setting rows backed by GlobalApp
 * preferences, the privacy, about and contact pages, and WebViewActivity. The keyboard list has no
 * real window, so it is measured and laid out by hand at 720 pixels wide, and RecyclerView binds
 * only the rows that fit. Rows are then found by their setting_button label. WebView behaviour is
 * checked through Robolectric's WebView shadow: the URL and headers loaded, the title and
 * file-chooser callbacks of the installed WebChromeClient, and back navigation.
 */
package com.fenvelio.ime.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvelio.ime.AppStart
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.intelligent.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Both arguments are resource ids, one for the preference key and one for its default. The
     * value returned by get() is cast to Boolean.
     */
    private fun pref(key: Int, def: Int) = GlobalApp.getPrefs(app).getBoolean(key, def).get() as Boolean

    /**
     * The list is measured and laid out at exactly 720 by height pixels. At the default 1600 all
     * five rows are expected to be attached. Given one row's height, only about one row is
     * attached, so any scroll rebinds recycled views.
     */
    private fun rows(activity: Activity, height: Int = 1600): RecyclerView {
        val list = activity.requireViewById<android.view.ViewGroup>(R.id.rl_setting).getChildAt(0) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, height)
        return list
    }

    /**
     * Only attached children are searched, so a row scrolled out of the laid-out window is not
     * found, and first throws when no label matches.
     */
    private fun row(list: RecyclerView, text: Int): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.setting_button).text == list.context.getString(text) }

    @Test
    fun keyboardSettingSwitchesStoreTheirOwnPreferenceAndShowItAfterARestart() {
        // These three values are captured before any click, so the later checks compare against
        // whatever state the test started from instead of fixed defaults.
        val longPress = pref(R.string.settings_key_vibrate_on_long_press, R.bool.settings_default_vibrate_on_long_press)
        val system = pref(R.string.settings_key_use_system_vibration, R.bool.settings_default_use_system_vibration)
        val sound = pref(R.string.settings_key_sound_on, R.bool.settings_default_sound_on)
        val first = Robolectric.buildActivity(KeyBoardSettingActivity::class.java).setup().get()
        val list = rows(first)
        assertEquals(5, list.adapter!!.itemCount)
        // Only the long-press vibration switch is clicked, so afterwards only its preference may
        // differ from the captured values.
        row(list, R.string.vibrate_on_long_press_title).requireViewById<SwitchCompat>(R.id.setting_switch).performClick()

        // Scrolling a one-row window down and up recycles the rows; no setting may change.
        val height = rows(first).getChildAt(0).height
        // The window is shrunk to the first row's height. Each pass scrolls four rows down and
        // four back, twice in all, so switch views get rebound to other positions. Rebinding must
        // not write a switch's checked state into another row's preference.
        rows(first, height)
        repeat(2) {
            repeat(4) { list.scrollBy(0, height) }
            repeat(4) { list.scrollBy(0, -height) }
        }
        assertEquals(!longPress, pref(R.string.settings_key_vibrate_on_long_press, R.bool.settings_default_vibrate_on_long_press))
        assertEquals(system, pref(R.string.settings_key_use_system_vibration, R.bool.settings_default_use_system_vibration))
        assertEquals(sound, pref(R.string.settings_key_sound_on, R.bool.settings_default_sound_on))

        // A new activity instance reads the switch states back from the stored preferences, which
        // stands in for a restart.
        val again = rows(Robolectric.buildActivity(KeyBoardSettingActivity::class.java).setup().get())
        assertEquals(!longPress, row(again, R.string.vibrate_on_long_press_title).requireViewById<SwitchCompat>(R.id.setting_switch).isChecked)
        assertEquals(sound, row(again, R.string.sound_on).requireViewById<SwitchCompat>(R.id.setting_switch).isChecked)
        // The theme row's button opens ThemeActivity and the language row's button opens
        // LanguagesActivity.
        row(again, R.string.keyboard_theme).requireViewById<View>(R.id.setting_button).performClick()
        assertEquals(ThemeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        row(again, R.string.keyboard_language).requireViewById<View>(R.id.setting_button).performClick()
        assertEquals(LanguagesActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyLinksOpenTheWebViewWithTheirTitles() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertTrue(AppStart.visibleTexts(privacy.window.decorView).contains(privacy.getString(R.string.privacy)))
        privacy.requireViewById<View>(R.id.user_agreement).performClick()
        // Starts are queued in order, so the agreement intent is taken off the queue before the
        // policy click adds its own.
        val agreement = shadowOf(app).nextStartedActivity
        privacy.requireViewById<View>(R.id.privacy_policy).performClick()
        val policy = shadowOf(app).nextStartedActivity

        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals(privacy.getString(R.string.user_agreement), agreement.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(privacy.getString(R.string.privacy_policy), policy.getStringExtra(Intent.EXTRA_TITLE))
        assertTrue(policy.dataString!!.endsWith("/privacy.html"))
    }

    @Test
    fun webViewLoadsWithHeadersTakesThePageTitleGoesBackAndAnswersAFileInput() {
        // This is the only test in this class that starts the backend, and the system property
        // that gives the page address is read after it.
        AppStart.startBackend()
        val url = System.getProperty("fenvelio.server") + "terms.html"
        val intent = Intent(app, WebViewActivity::class.java).setData(Uri.parse(url))
            .putExtra(Browser.EXTRA_HEADERS, hashMapOf("X-Lang" to "en"))
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        val web = controller.get()
        val view = web.requireViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertEquals("en", shadowOf(view).lastAdditionalHttpHeaders["X-Lang"])

        // The activity's own WebChromeClient is called directly with a page title, and the title
        // is expected to appear among the screen's visible texts.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "Terms")
        assertTrue(AppStart.visibleTexts(web.window.decorView).contains("Terms"))

        var picked: Array<Uri>? = null
        // These file-chooser parameters ask for images only, and their createIntent is a
        // GET_CONTENT intent for image types.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // The callback keeps whatever URIs it receives. The activity is expected to start the
        // chooser for a result, and a RESULT_OK answer carrying one content Uri must reach the
        // callback as a one-element array.
        shadowOf(view).webChromeClient.onShowFileChooser(view, ValueCallback { picked = it }, params)
        val chooser = shadowOf(web).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val file = Uri.parse("content://media/picked.png")
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)

        // While canGoBack is true, Back calls goBack once and the activity stays open; once it is
        // false, Back finishes the activity.
        view.loadUrl(url + "#next")
        shadowOf(view).setCanGoBack(true)
        web.onBackPressed()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        shadowOf(view).setCanGoBack(false)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun aboutShowsNameAndVersionAndContactShowsTheSupportAddress() {
        // The version text is the version string formatted with "1.0.0", and both screens are
        // checked only through their visible texts.
        val about = AppStart.visibleTexts(Robolectric.buildActivity(AboutActivity::class.java).setup().get().window.decorView)
        val contact = AppStart.visibleTexts(Robolectric.buildActivity(ContactActivity::class.java).setup().get().window.decorView)
        assertTrue(about.containsAll(listOf(app.getString(R.string.about), app.getString(R.string.app_name), app.getString(R.string.version, "1.0.0"))))
        assertTrue(contact.containsAll(listOf(app.getString(R.string.contact_us), app.getString(R.string.support_email))))
    }
}
