/*
 * Throws a bare IllegalArgumentException or IllegalStateException, with no message, when the
 * condition is false, and returns quietly when it is true.
 */
package H;

/**
 * Argument and state assertions.
 */
public final class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
