// Stand-in for the Adjust SDK's com.adjust.sdk.LogLevel (adjust-android 5.x), which is not served here.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
