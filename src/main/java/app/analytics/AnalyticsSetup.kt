/*
 * Configures and starts the Adjust SDK for an application and keeps its session state in step with
 * the app's activities. initialize builds the config, starts the SDK, then registers a lifecycle
 * listener that forwards each activity resume and pause to Adjust.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

abstract class AnalyticsSetup {
    companion object {
        fun initialize(context: Application) {
            val config = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
            config.logLevel = LogLevel.VERBOSE

            Adjust.initSdk(config)

            // The listener is registered after initSdk, so its onResume and onPause calls reach an
            // SDK that has already been started.
            context.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }

        private class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }
    }
}
