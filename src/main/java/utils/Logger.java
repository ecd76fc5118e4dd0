/*
 * Static wrappers send debug messages and formatted error messages, with their exception, to the
 * Android log.
 */
package utils;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log: messages go to the Android log under the given tag.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs an error with its exception; the message is format filled with args.
     */
    public static void logError(String tag, Throwable e, String format, Object... args) {
        // Locale.US makes the formatting of numbers in args the same on every device, whatever the
        // device's locale.
        Log.e(tag, String.format(Locale.US, format, args), e);
    }
}
