package tasks;

import java.lang.ref.WeakReference;

/**
 * Hands its current value to a task's callback while the callback is still alive
 * (RunnableDispatcher kind 5).
 */
public abstract class Dispatcher {
    public abstract Object current();

    public interface Callback {
        void onResult(Object result);
    }

    public static final class Task {
        public final WeakReference<Callback> callback;
        public final Dispatcher dispatcher;

        public Task(Callback callback, Dispatcher dispatcher) {
            this.callback = new WeakReference<>(callback);
            this.dispatcher = dispatcher;
        }
    }
}
