/*
 * Robolectric tests that drive the soft keyboard service through key taps, smart-bar Compose
 * clicks and direct onKey calls, then check the editor text, the shown keyboard, AI answers and
 * saved settings. Each test signs a user in with StandIn, then startKeyboard returns a Started
 * that holds the controller, service, view and editor, and destroy tears that controller down
 * after each test. Answers arrive in the background on the shared TemplateViewModel singleton. For
 * that reason, a run goes through runAndWait, which clears the last answer, clicks and pumps the
 * main looper until a new status shows up, before any answer text is read.
 */
package com.fenvelio.ime.base

import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import android.text.InputType
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.InputMethodUtils
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.AppStart.Companion.launch
import com.fenvelio.ime.AppStart.Companion.settle
import com.fenvelio.ime.AppStart.Companion.visibleTexts
import com.fenvelio.ime.KeyboardStart
import com.fenvelio.ime.KeyboardStart.Companion.composeClicks
import com.fenvelio.ime.KeyboardStart.Companion.startKeyboard
import com.fenvelio.ime.KeyboardStart.Companion.tapKey
import com.fenvelio.ime.activity.LanguagesActivity
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.activity.ThemeActivity
import com.fenvelio.ime.activity.VipActivity
import com.fenvelio.ime.api.AiPanelThemeHelper
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.network.StandIn
import com.fenvelio.ime.intelligent.repository.TemplateRepository
import com.fenvelio.intelligent.R
import navigation.SelectionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SoftKeyboardTest {
    /**
     * Null until a test calls startKeyboard, so destroy skips tests that fail or end before the
     * keyboard starts.
     */
    private var started: KeyboardStart.Started? = null
    /**
     * A getter, so every access reads the singleton as it stands at that moment.
     */
    private val model get() = TemplateViewModel.instance

    @After
    fun destroy() {
        started?.controller?.destroy()
    }

    /**
     * Calls the service's getKeyboardName through reflection, and tests compare the result against
     * the keyboard_name string resources after a switch.
     */
    private fun keyboardName() = ReflectionHelpers.callInstanceMethod<String>(started!!.service, "getKeyboardName")

    /**
     * The AI panel's answer text view; the double bang fails the test at once if the keyboard view
     * holds no such view.
     */
    private fun answer() = started!!.view.findViewById<TextView>(R.id.answer_text)!!

    /** Runs the current auto template from the smart bar's run button and waits for its end. */
    private fun runFromBar(): Status {
        // The run button needs a current auto template, which loads in the background after the
        // keyboard starts, so the wait comes before the click.
        StandIn.waitFor { model.currentAutoTemplate.value != null }
        // The run button is the last click target composed on the smart bar.
        return runAndWait { composeClicks(started!!.view.findViewById<View>(R.id.cv_smart_bar)!!).last()() }
    }

    /** Clicks, then waits for the answer's end (a new answer status). */
    private fun runAndWait(click: () -> Unit): Status {
        // Clearing the answer first keeps a status left from an earlier run from ending this wait.
        model.answerData.value = null
        // Compared by identity below, so a newly posted status object ends the wait even when it
        // equals the old one.
        val before = model.currentAnswerStatus.value
        click()
        // Either an error in answerData or a new status object ends the wait; after 500 idle
        // rounds StandIn.waitFor fails the test instead.
        StandIn.waitFor { model.answerData.value?.status == Status.ERROR || model.currentAnswerStatus.value !== before }
        settle()
        // Throws if the status changed but no answerData was posted.
        return model.answerData.value!!.status
    }

    @Test
    fun keyTapsTypeDeleteShiftEnterAndHideKeyboard() {
        StandIn.login("typing@example.com")
        // The multi-line flag lets ENTER insert a line break, which the expected text ends with.
        started = startKeyboard("Hi", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        val keys = started!!.service.keyboardView.standardKeyboardView
        // Trace: "Hi" gains " " and "a", SHIFT capitalises only the next letter to "B", "c" is
        // typed and then deleted, and ENTER adds "\n", which gives "Hi aB\n".
        for (code in intArrayOf(' '.code, 'a'.code, SoftKeyboard.KEYCODE_SHIFT, 'b'.code, 'c'.code, SoftKeyboard.KEYCODE_DELETE, SoftKeyboard.KEYCODE_ENTER)) {
            tapKey(keys, code)
        }
        assertEquals("Hi aB\n", started!!.editor.text.toString())

        // The smart bar's keyboard row: toggle, clipboard, emoji, language, voice, hide (-3).
        val bar = started!!.view.findViewById<View>(R.id.cv_smart_bar)!!
        // The first target switches the bar to its keyboard row, and the settle lets that row
        // recompose before composeClicks reads the targets again.
        composeClicks(bar)[0]()
        settle()
        composeClicks(bar).last()()
        assertFalse(started!!.service.isInputViewShown)
    }

    @Test
    fun smartBarSwitchesBarsSendsKeysAndRunsTemplates() {
        StandIn.login("bar@example.com")
        // German is enabled so that the language button has a second keyboard to move to.
        GlobalApp.getLanguagePrefs(RuntimeEnvironment.getApplication()).setKeyboardEnabled("de", true)
        started = startKeyboard("please write this longer text shorter")
        val bar = started!!.view.findViewById<View>(R.id.cv_smart_bar)!!
        // Template row: toggle, undo, shorten, expand, more, run.
        composeClicks(bar)[4]()
        settle()
        assertEquals(View.VISIBLE, started!!.view.findViewById<View>(R.id.layout_template_gallery)!!.visibility)
        composeClicks(bar)[4]()
        settle()
        assertEquals(View.GONE, started!!.view.findViewById<View>(R.id.layout_template_gallery)!!.visibility)

        // Index 2 ("shorten") runs that template on the editor text.
        assertEquals(Status.SUCCESS, runAndWait { composeClicks(bar)[2]() })
        assertTrue(answer().text.isNotEmpty())
        println("Shorten answer: ${answer().text}")

        // Back on the keyboard row, index 2 is emoji and index 3 is language: emoji toggles on and
        // off, and language then moves from English to German.
        composeClicks(bar)[0]()
        settle()
        composeClicks(bar)[2]()
        settle()
        assertEquals(started!!.service.getString(R.string.keyboard_name_emoji), keyboardName())
        composeClicks(bar)[2]()
        settle()
        assertEquals(started!!.service.getString(R.string.keyboard_name_english), keyboardName())
        composeClicks(bar)[3]()
        settle()
        assertEquals(started!!.service.getString(R.string.keyboard_name_german), keyboardName())
    }

    @Test
    fun aiPanelShowsAnswerAppliesItAndOffersUpgradeWhenQuotaIsUsedUp() {
        StandIn.login("panel@example.com")
        started = startKeyboard("make this sentence nicer")
        // The first run uses the bar's auto template on the editor text.
        assertEquals(Status.SUCCESS, runFromBar())
        val answer = answer().text.toString()
        assertTrue(answer.isNotEmpty())
        // Clicking the answer writes it into the editor in place of the old text and hides the
        // panel.
        answer().performClick()
        settle()
        assertEquals(answer, started!!.editor.text.toString())
        assertFalse(answer().isShown)

        // With an empty editor the run sends nothing and only shows the input hint toast.
        started!!.editor.setText("")
        composeClicks(started!!.view.findViewById<View>(R.id.cv_smart_bar)!!).last()()
        settle()
        assertEquals(started!!.service.getString(R.string.input_content_hint), ShadowToast.getTextOfLatestToast())

        // Four direct requests through the repository use up the account's remaining answers, so
        // the next run from the bar is expected to end in ERROR.
        repeat(4) { TemplateRepository().applyModelsV2("text $it", null).blockingFirst().close() }
        started!!.editor.setText("one more text")
        assertEquals(Status.ERROR, runFromBar())
        // The quota view appears on that error, and its first target is the upgrade button.
        val quota = started!!.view.findViewById<View>(R.id.compose_view)!!
        assertEquals(View.VISIBLE, quota.visibility)
        assertTrue(visibleTexts(quota).contains(started!!.service.getString(R.string.vip_button)))
        composeClicks(quota)[0]()
        // The upgrade button starts MainActivity with the UPGRADE selection, and launching that
        // intent ends on VipActivity.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(SelectionItem.UPGRADE, next.getSerializableExtra("type"))
        val vip = launch(next)
        assertEquals(VipActivity::class.java, vip.javaClass)
        // The VIP screen's carousel ticks on a background timer: its window goes, so that no tick reaches the
        // main looper as the test ends (a dropped tick leaves Compose waiting in the next test).
        vip.windowManager.removeViewImmediate(vip.window.decorView)
        settle()
    }

    @Test
    fun closeHidesTheAnswerUntilTheNextOne() {
        StandIn.login("close@example.com")
        started = startKeyboard("close this answer")
        assertEquals(Status.SUCCESS, runFromBar())
        // Close hides both the answer and its action buttons, and the next successful run shows
        // the answer again.
        started!!.view.findViewById<View>(R.id.close_button)!!.performClick()
        settle()
        assertFalse(answer().isShown || started!!.view.findViewById<View>(R.id.action_buttons)!!.isShown)
        assertEquals(Status.SUCCESS, runFromBar())
        assertTrue(answer().isShown)
    }

    @Test
    fun templatesPanelListsTemplatesAsTheAppUpdatesThem() {
        StandIn.login("panel-add@example.com")
        started = startKeyboard("some text")
        // The user list must have loaded once before the update below, so the panel's final list
        // is the updated one.
        StandIn.waitFor { model.userTemplates.value?.data != null }
        // What the Gallery's add and Customize's save end in.
        model.updateUserTemplateList(listOf(Template(templateName = "translate", title = "Translator", color = "#88CCEE")))
        StandIn.waitFor { model.userTemplates.value?.data?.firstOrNull()?.title == "Translator" }
        // Calling onKey with the template-more code opens the panel without a bar click.
        started!!.service.onKey(SoftKeyboard.KEYCODE_TEMPLATE_MORE, null, 0, intArrayOf(), true)
        settle()
        val list = started!!.view.findViewById<RecyclerView>(R.id.recycler_view)!!
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_template_title)!!.text.toString() }
        // The first row is not a user template, so only the rows after it are compared.
        assertEquals(listOf("Translator"), titles.drop(1))
    }

    @Test
    @Config(shadows = [SoundEffects::class])
    fun keyPressAndLongPressVibrateAndSoundAsSet() {
        StandIn.login("keys@example.com")
        val app = RuntimeEnvironment.getApplication()
        // Sound is switched on before the keyboard starts, so the service starts with sound
        // enabled.
        GlobalApp.getPrefs(app).getBoolean(R.string.settings_key_sound_on, R.bool.settings_default_sound_on).set(true)
        started = startKeyboard("Hi")
        val keys = started!!.service.keyboardView.standardKeyboardView
        tapKey(keys, 'a'.code)
        // A short tap gives the keyboard-tap haptic and exactly one standard keypress sound,
        // recorded by SoundEffects.
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(keys).lastHapticFeedbackPerformed())
        assertEquals(listOf(AudioManager.FX_KEYPRESS_STANDARD), Shadow.extract<SoundEffects>(keys.context.getSystemService(AudioManager::class.java)).played)
        // Holding the key for 1000 ms counts as a long press and gives the long-press haptic.
        tapKey(keys, 'b'.code, 1000)
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(keys).lastHapticFeedbackPerformed())
    }

    /** Robolectric's audio shadow, recording the sound effects played. */
    @Implements(AudioManager::class)
    class SoundEffects : ShadowAudioManager() {
        /**
         * Effect types in the order they were played; the volume is not kept.
         */
        val played = mutableListOf<Int>()

        /**
         * Takes the place of AudioManager.playSoundEffect(int, float), so tests record sounds
         * instead of playing them.
         */
        @Implementation
        protected fun playSoundEffect(effectType: Int, volume: Float) {
            played += effectType
        }
    }

    @Test
    fun templatesFetchedOnStartAndChosenInPanelBecomeAutoTemplate() {
        StandIn.login("panel-choice@example.com")
        // The template is saved to the backend before the keyboard starts, so it can only reach
        // currentTemplates through the fetch at startup.
        TemplateRepository().postTemplatesByUser(listOf(Template(templateName = "email", title = "Email", color = "#88CCEE"))).blockingFirst()
        started = startKeyboard("some text")
        StandIn.waitFor { model.currentTemplates.value?.data?.isNotEmpty() == true }
        started!!.service.onKey(SoftKeyboard.KEYCODE_TEMPLATE_MORE, null, 0, intArrayOf(), true)
        settle()
        val list = started!!.view.findViewById<RecyclerView>(R.id.recycler_view)!!
        val chosen = model.currentTemplates.value!!.data!![0]
        // Row 1 is the first template, as row 0 is the panel's extra row; choosing it closes the
        // gallery.
        list.getChildAt(1).performClick()
        settle()
        assertEquals(chosen, model.currentAutoTemplate.value)
        assertEquals(View.GONE, started!!.view.findViewById<View>(R.id.layout_template_gallery)!!.visibility)
        // The choice is also cached under the USER group's TEMPLATE_DATA key.
        assertTrue(CacheManager.getInstance().getString("USER", "TEMPLATE_DATA", "").contains(chosen.title))
    }

    @Test
    fun themeAndLanguageChoicesPersistAndTheKeyboardUsesThem() {
        StandIn.login("theme@example.com")
        val app = RuntimeEnvironment.getApplication()
        val themes = launch(Intent(app, ThemeActivity::class.java)).window.decorView
        // Row 1 of the theme list is the light theme.
        visibleRows(themes)[1].performClick()
        settle()
        assertEquals("light", GlobalApp.getThemeFactory(app).getEnabledTheme().id)
        val padding = IntArray(4)
        // A one-attribute set with paddingLeft of "7px" checks that the AI panel's theme helper
        // copies a pixel value into slot 0 and returns true.
        val paddingAttrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingLeft, "7px").build()
        val typed = app.obtainStyledAttributes(paddingAttrs, intArrayOf(android.R.attr.paddingLeft))
        assertTrue(AiPanelThemeHelper().setValueFromThemeInternal(typed, padding, android.R.attr.paddingLeft, 0))
        assertEquals(7, padding[0])

        val languages = launch(Intent(app, LanguagesActivity::class.java)).window.decorView
        visibleRows(languages)[1].performClick() // German on
        settle()
        visibleRows(languages)[0].performClick() // English off
        settle()
        visibleRows(languages)[1].performClick() // German off: English comes back
        settle()
        // The enabled list never becomes empty: turning off the only keyboard enables the other
        // one, and the assertions check both directions.
        assertEquals(listOf("en"), GlobalApp.getLanguagePrefs(app).enabledKeyboards.map { it.id })
        visibleRows(languages)[0].performClick() // English, the only one, off: German comes on
        settle()
        assertEquals(listOf("de"), GlobalApp.getLanguagePrefs(app).enabledKeyboards.map { it.id })
        visibleRows(languages)[1].performClick() // German off: English comes back
        settle()
        visibleRows(languages)[1].performClick() // German on again
        settle()

        // Both English and German are enabled here, and the keyboard starts on the saved light
        // theme.
        started = startKeyboard("text")
        assertEquals("light", ReflectionHelpers.getField<String>(started!!.service, "themeId"))
        // The alphabet mode key moves from English to the enabled German keyboard.
        started!!.service.onKey(SoftKeyboard.KEYCODE_MODE_ALPHABET, null, 0, intArrayOf(), true)
        assertEquals(app.getString(R.string.keyboard_name_german), keyboardName())
    }

    /**
     * Only the children the RecyclerView has laid out, which is enough for these short lists.
     */
    private fun visibleRows(root: View): List<View> {
        val list = findList(root)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth-first search that returns the first RecyclerView under view, or null when there is
     * none.
     */
    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun enabledAndDefaultChecksSeeSoftKeyboard() {
        val app = RuntimeEnvironment.getApplication()
        // No input method of this app is enabled yet, so the keyboard is not active.
        assertFalse(InputMethodUtils.isKeyboardActive(app))
        // The manifest's input method, as the system lists it once the user enables it.
        val resolved = app.packageManager.queryIntentServices(Intent("android.view.InputMethod"), 0x80).single()
        val info = InputMethodInfo(app, resolved)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(info))
        // Making it the default input method is what isKeyboardActive checks beyond the enabled
        // list.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, info.id)
        assertTrue(InputMethodUtils.isInputMethodEnabled(app))
        assertTrue(InputMethodUtils.isKeyboardActive(app))
        // The keyboard starts with an input method enabled (the voice trigger looks through them).
        started = startKeyboard("text")
    }
}
