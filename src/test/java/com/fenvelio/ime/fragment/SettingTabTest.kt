/*
 * Robolectric test of the settings tab of MainActivity: the version row copies its text, the
 * switch-keyboard card opens the setup wizard, and the privacy, contact and about rows each start
 * their own screen. The opened helper clicks a row and reads the next started activity, which also
 * removes it from Robolectric's queue, so each check sees only its own click. Connectivity is
 * taken away once to show that the privacy row refuses to open offline and shows a toast, and it
 * is then restored for the rows that follow.
 */
package com.fenvelio.ime.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.fenvelio.ime.AppStart
import com.fenvelio.ime.AppStart.Companion.tap
import com.fenvelio.ime.activity.AboutActivity
import com.fenvelio.ime.activity.ContactActivity
import com.fenvelio.ime.activity.LaunchActivity
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.activity.PrivacyActivity
import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.intelligent.R
import navigation.SelectionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingTabTest {
    private val app get() = RuntimeEnvironment.getApplication()


    /**
     * Returns the class name of the activity the click started, or null when it started none.
     */
    private fun opened(row: View): String? {
        row.performClick()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun settingRowsCopyTheVersionOpenTheirScreensOnlineAndTheCardOpensTheWizard() {
        // The backend must be running before MainActivity starts.
        AppStart.startBackend()
        val main = AppStart.launch(Intent(app, MainActivity::class.java).putExtra("type", SelectionItem.Setting)) as MainActivity
        // The tab is looked up by the fragment tag of its SelectionItem.
        val tab = main.supportFragmentManager.findFragmentByTag(SelectionItem.Setting.tag())!!.requireView()

        val version = tab.requireViewById<TextView>(R.id.version)
        // Clicking the version copies its shown text to the clipboard as the first item.
        version.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(version.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Keyboard not enabled: the card stands in for the settings button and opens the wizard.
        assertEquals(View.GONE, tab.requireViewById<View>(R.id.setting).visibility)
        val card = tab.requireViewById<View>(R.id.compose_switch_keyboard)
        // The card is a Compose view, so tap clicks it through its item_title text.
        tap(card, main.getString(R.string.item_title))
        val wizard = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, wizard.component!!.className)
        // The wizard is told it was opened from the settings screen.
        assertEquals(OriginData.Origin.setting.name, wizard.getStringExtra(OriginData.ORIGIN))

        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is kept so it can be put back after the offline check.
        val online = network.activeNetworkInfo
        // A null active network makes the device offline for the app.
        shadowOf(network).setActiveNetworkInfo(null)
        assertNull(opened(tab.requireViewById<View>(R.id.privacy)))
        assertEquals(main.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast())
        // Back online, so the rows below can open their screens.
        shadowOf(network).setActiveNetworkInfo(online)

        assertEquals(PrivacyActivity::class.java.name, opened(tab.requireViewById<View>(R.id.privacy)))
        assertEquals(ContactActivity::class.java.name, opened(tab.requireViewById<View>(R.id.contact)))
        assertEquals(AboutActivity::class.java.name, opened(tab.requireViewById<View>(R.id.about)))
    }
}
