/*
 * Shows a splash screen, records an activation event, then after a short delay picks the next
 * screen from cached flags and the VIP state and closes itself.
 */
package com.fenvelio.ime.activity

import android.os.Bundle
import android.os.Handler
import app.analytics.AnalyticsEvent
import ime.BaseActivity
import navigation.SelectionItem
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.ime.intelligent.model.UserPreference

class SplashActivity:BaseActivity() {
    private val handler = Handler()

    private fun navigateNext(activity: SplashActivity) {

        // A false or missing welcome-guide flag sends the user to the guide before anything else.
        if (!CacheManager.getInstance().getBoolean(
                "FIRST_USE_GUIDE",
                "FIRST_USE_WELCOME_GUIDE", false
            )
        ) {
            GuideBlackActivity.start(activity)
        } else {
            // Non-VIP users with the guide-finish flag set land on the upgrade tab tagged with the
            // code_start origin; all others open Gallery.
            if (!UserPreference.get().isVip()) {
                val guideShow: Boolean = CacheManager.getInstance().getBoolean(
                    "guide_setting_show",
                    "guide_finish",
                    false
                )
                if (guideShow) {
                    MainActivity.start(
                        activity,
                        SelectionItem.UPGRADE,
                        OriginData.Origin.code_start.name
                    )
                } else {
                    MainActivity.start(activity, SelectionItem.Gallery)

                }
            } else {
                MainActivity.start(activity, SelectionItem.Gallery)
            }

        }
        // Runs after every branch so the splash is not left on the back stack.
        activity.finish()


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEvent.Activate.trackDefault()
        // Navigation waits 500 ms on this handler's looper.
        handler.postDelayed(
            {
                navigateNext(this)
            },
            500
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the pending delayed post so navigation cannot fire after the activity is
        // destroyed.
        this.handler.removeCallbacksAndMessages(null)
    }
}
