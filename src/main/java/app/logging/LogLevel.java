package app.logging;

/**
 * Log levels of the database plugin: 0 none, 1 sql, 2 verbose.
 */
public final class LogLevel {
    public static final int VERBOSE = 2;

    public static boolean isVerbose(int level) {
        return level >= VERBOSE;
    }
}
