package app.media;

import java.util.concurrent.Executor;

/**
 * The runnable is never read, so even a null argument is accepted without error.
 */
public final class NoOpExecutor implements Executor {
    // Drops the task without running it.
    @Override
    public final void execute(Runnable runnable) {}
}
