// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (adjust-android 5.x), which is not served
// here. Events and the session calls are written to the log (tag "Adjust"); nothing is sent.
// As with the real SDK, events tracked before initSdk are dropped.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        log("initSdk: app token " + adjustConfig.getAppToken() + ", environment "
                + adjustConfig.getEnvironment());
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "trackEvent: Adjust not initialized, event " + event.getEventToken() + " dropped");
            return;
        }
        log("trackEvent: " + event.getEventToken()
                + (event.getRevenue() == null ? "" : ", revenue " + event.getRevenue() + " " + event.getCurrency()));
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    private static void log(String message) {
        if (config == null || config.getLogLevel() != LogLevel.SUPPRESS) {
            Log.i(TAG, message);
        }
    }
}
