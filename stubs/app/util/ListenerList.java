// Stand-in for the media library's listener set (ListenerSet): event sending and its event types.
package app.util;

public class ListenerList {
    public void sendEvent(int eventFlag, Event event) {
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
