package app.util;

import android.util.Log;

/**
 * Static logging of the media pieces, each with a tag, a message and the throwable.
 */
public final class LogUtil {
    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
