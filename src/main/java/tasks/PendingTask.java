package tasks;

/**
 * A database operation waiting for the current transaction to end.
 */
public final class PendingTask {
    public final Runnable action;

    public PendingTask(Runnable action) {
        this.action = action;
    }
}
