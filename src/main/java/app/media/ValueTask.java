package app.media;

import app.util.StateUpdater;

/**
 * Delivers a state set directly on the background thread, unless updates are still pending
 * (the last of those delivers instead).
 */
public final class ValueTask implements Runnable {
    public final Object target;
    public final Object payload;

    public ValueTask(Object target, Object payload, int code) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        StateUpdater updater = (StateUpdater) target;
        if (updater.pendingCount == 0) {
            updater.deliver(payload);
        }
    }
}
