/*
 * Forwards debug, warning and error calls with their tag and message straight to android.util.Log
 * at the matching level.
 */
package logging;

import android.util.Log;

/**
 * Camera log calls; the throwable may be null.
 */
public final class Logger {
    /**
     * No instances: every method is static.
     */
    private Logger() {
    }

    public static void d(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
