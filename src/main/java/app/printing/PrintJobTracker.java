package app.printing;

import android.print.PrintJob;

/**
 * A print job handed to the system, watched until it ends; callback gets the outcome.
 */
public final class PrintJobTracker {
    public PrintJob printJob;
    public final PrintCallback callback;

    public PrintJobTracker(PrintJob printJob, PrintCallback callback) {
        this.printJob = printJob;
        this.callback = callback;
    }
}
