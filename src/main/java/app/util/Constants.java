package app.util;

/**
 * Shared media constants and time conversion.
 */
public final class Constants {
    public static final String TAG = "media";

    /**
     * Milliseconds to microseconds; the unset value (Long.MIN_VALUE + 1) and Long.MIN_VALUE stay
     * as they are.
     */
    public static long toMicros(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
