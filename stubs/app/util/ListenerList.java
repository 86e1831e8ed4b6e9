// Stand-in for the media library's listener set (ListenerSet): events go to each listener added.
package app.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void sendEvent(int eventFlag, Event event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    public void flush() {
    }

    public interface Event {
        void invoke(Object listener);
    }

    public interface IterationFinishedEvent {
        void invoke(Object listener, b0.j_2 flags);
    }
}
