package app.util;

import android.os.Handler;

/**
 * A state updated on a background thread and delivered on handler's thread: value is the
 * background copy; pendingCount counts updates not yet delivered, so only the last one is.
 */
public final class StateUpdater {
    public Object value;
    public final Handler handler;
    public int pendingCount;
    private final ValueConsumer listener;

    public StateUpdater(Object value, Handler handler, ValueConsumer listener) {
        this.value = value;
        this.handler = handler;
        this.listener = listener;
    }

    public void deliver(Object newValue) {
        listener.accept(newValue);
    }
}
