/*
 * Static helpers that send debug, info and error lines to android.util.Log under one shared tag,
 * which tests can match with ShadowLog.getLogsForTag.
 */
package logging;

import android.util.Log;

/**
 * The app's one logger, over android.util.Log under the tag "MobileDialer".
 */
public final class AppLogger {
    private static final String TAG = "MobileDialer";

    private AppLogger() {
    }

    public static void log(String message, Object... args) {
        // With no arguments the message is logged as is, so a literal percent sign in it is never
        // read as a format specifier.
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void infoFormat(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void error(Throwable error) {
        // A throwable with no message is logged with the text "null"; the throwable itself is
        // still passed for its stack trace.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
