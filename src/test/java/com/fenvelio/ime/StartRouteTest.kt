/*
 * Checks where the splash screen leads. With the welcome-guide flag unset, the chain of activities
 * ends at GuideBlackActivity. Once the flag is stored, it ends at MainActivity, whose toolbar
 * shows the gallery title.
 */
package com.fenvelio.ime

import android.content.Intent
import com.fenvelio.ime.activity.GuideBlackActivity
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.activity.SplashActivity
import com.fenvelio.ime.intelligent.model.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartRouteTest {
    /**
     * Each call builds a new SplashActivity and follows every activity it starts.
     */
    private fun start() = AppStart.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))

    @Test
    fun firstStartShowsTheWelcomeGuideThenTheGalleryTab() {
        // The backend is started before the first launch.
        AppStart.startBackend()
        assertEquals(GuideBlackActivity::class.java, start().javaClass)

        // The stored flag stays in place for the second launch in the same test.
        CacheManager.getInstance().putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true)
        val main = start() as MainActivity
        // binding.toolBar.tvTitle must read the gallery string, which marks the gallery tab.
        assertEquals(main.getString(com.fenvelio.intelligent.R.string.gallery), main.binding.toolBar.tvTitle.text.toString())
    }
}
