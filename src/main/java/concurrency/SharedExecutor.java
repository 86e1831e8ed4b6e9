package concurrency;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread.
 */
public enum SharedExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
