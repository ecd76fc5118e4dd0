// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig (adjust-android 5.x), which is not
// served here.
package com.adjust.sdk;

import android.content.Context;

/**
 * Holds the context, app token, environment and log level given to initSdk; the level starts at
 * INFO.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final Context context;
    private final String appToken;
    private final String environment;
    private LogLevel logLevel = LogLevel.INFO;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    String getAppToken() {
        return appToken;
    }

    String getEnvironment() {
        return environment;
    }
}
