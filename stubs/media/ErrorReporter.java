// Stand-in for the media library's warning logger.
package media;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String tag, String message) {
    }
}
