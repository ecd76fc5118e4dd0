/*
 * Robolectric tests that drive MainActivity from outside, through launch intents, taps on visible
 * labels, toolbar menu actions and window-focus callbacks, then check which tab fragment is
 * showing, the toolbar title and any activity it starts. Before each test, AppStart.startBackend
 * runs. Screens are launched through AppStart.launch, either from an intent built here or from one
 * MainActivity.start recorded. A tab fragment is found by the tag SelectionItem.tag() gives it,
 * and it counts as showing only while it is not hidden.
 */
package com.fenvelio.ime.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import com.fenvelio.ime.AppStart
import com.fenvelio.ime.AppStart.Companion.tap
import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.ime.base.SoftKeyboard
import com.fenvelio.ime.fragment.TemplateGalleryBaseFragment
import com.fenvelio.intelligent.R
import navigation.SelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * This is a getter, so each access returns the application Robolectric set up for the test
     * that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() = AppStart.startBackend()

    /**
     * With a null type no "type" extra is added, which is the case where no tab is named.
     * Otherwise the SelectionItem goes in under "type", the same key the splash screen's intent
     * carries in OnboardingTest.
     */
    private fun open(type: SelectionItem? = null): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        type?.let { intent.putExtra("type", it) }
        return AppStart.launch(intent) as MainActivity
    }

    /**
     * An absent fragment gives null, and null == false is false, so a tab that was never added
     * counts as not shown, the same as a hidden one.
     */
    private fun shown(main: MainActivity, item: SelectionItem) =
        main.supportFragmentManager.findFragmentByTag(item.tag())?.isHidden == false

    @Test
    fun tabsShowTheirFragmentHideThePreviousOneAndTitleTheToolbar() {
        val main = open()
        // Customize is tapped first so that the Personal tap has an earlier tab to hide; both taps
        // find their target by its visible label under the decor view.
        tap(main.window.decorView, main.getString(R.string.customize))
        tap(main.window.decorView, main.getString(R.string.personal))

        assertTrue(shown(main, SelectionItem.Personal))
        assertFalse(shown(main, SelectionItem.Customize))
        assertFalse(shown(main, SelectionItem.Gallery))
        assertEquals(main.getString(R.string.personal), main.binding.toolBar.tvTitle.text.toString())

        // This runs the first toolbar menu item's action directly, without a tap on a laid-out
        // menu view.
        main.binding.toolBar.toolbar.menu.performIdentifierAction(main.binding.toolBar.toolbar.menu.getItem(0).itemId, 0)
        // nextStartedActivity removes the oldest recorded start from the queue, so it returns the
        // start the menu action just made.
        val vip = shadowOf(app).nextStartedActivity
        assertEquals(VipActivity::class.java.name, vip.component!!.className)
        assertEquals("vip_icon", vip.getStringExtra("origin"))
    }

    @Test
    fun startFromOutsideOpensTheTabItNames() {
        MainActivity.start(app, SelectionItem.Customize)
        val main = AppStart.launch(shadowOf(app).nextStartedActivity) as MainActivity
        assertTrue(shown(main, SelectionItem.Customize))
        assertEquals(main.getString(R.string.customize), main.binding.toolBar.tvTitle.text.toString())
    }

    @Test
    fun returnFromKeyboardSettingsPostsTheStateTheSettingTabFollows() {
        val main = open(SelectionItem.Setting)
        val tab = main.supportFragmentManager.findFragmentByTag(SelectionItem.Setting.tag())!!.requireView()
        // Before any input method is enabled, the Setting tab shows the switch-keyboard prompt.
        assertEquals(View.VISIBLE, tab.requireViewById<View>(R.id.compose_switch_keyboard).visibility)

        val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The app's SoftKeyboard is first marked as enabled in the shadow InputMethodManager and
        // then made the secure-settings default, and both happen before the focus change that
        // reads them.
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, SoftKeyboard::class.java.name, "AI", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            ComponentName(app, SoftKeyboard::class.java).flattenToShortString())
        // The pending-picker flag is set and window focus is returned, the same sequence as coming
        // back from the system picker; settle lets the posted state update reach the tab.
        MainActivity.setPendingInputPicker(main, true)
        main.onWindowFocusChanged(true)
        AppStart.settle()

        // keyboardState holds a wrapped value whose data turns true, and the tab then swaps the
        // prompt (GONE) for the settings content (VISIBLE).
        assertEquals(true, main.keyboardState()!!.value!!.data)
        assertEquals(View.GONE, tab.requireViewById<View>(R.id.compose_switch_keyboard).visibility)
        assertEquals(View.VISIBLE, tab.requireViewById<View>(R.id.setting).visibility)
    }

    @Test
    fun galleryIsTheFirstSelectionShownWhenNoTabIsNamed() {
        val main = open()
        // ViewModelProvider with the activity as owner returns the same activity-scoped
        // MainAppViewModel instance that the activity itself uses.
        val model = ViewModelProvider(main)[MainAppViewModel::class.java]
        assertEquals(SelectionItem.Gallery, model.currentSelection.value)
        assertTrue(main.supportFragmentManager.findFragmentByTag(SelectionItem.Gallery.tag()) is TemplateGalleryBaseFragment)
        assertTrue(shown(main, SelectionItem.Gallery))
    }
}
