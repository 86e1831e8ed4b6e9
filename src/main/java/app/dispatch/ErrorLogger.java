package app.dispatch;

import android.util.Log;

/**
 * Logs a failed answer of a pigeon_newInstance call under the type name it was made for.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String typeName, Object tag, Object error) {
        Log.e("PigeonProxyApiRegistrar", typeName + ": " + tag + ": " + error);
    }
}
