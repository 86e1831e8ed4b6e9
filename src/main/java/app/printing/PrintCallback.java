package app.printing;

/**
 * Told once how a print job ended: completed, or not with an optional message.
 */
public interface PrintCallback {
    void onFinished(PrintJobTracker tracker, boolean completed, String message);
}
