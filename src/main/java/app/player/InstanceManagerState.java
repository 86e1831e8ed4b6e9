package app.player;

import app.analytics.EventCollector;
import app.common.FrameSize;
import app.common.Format;
import app.util.ListenerList;

/**
 * The player's state that the renderer event tasks read and write: the analytics collector, the
 * player listeners, the current video size and the surface target frames are rendered to.
 */
public class InstanceManagerState {
    public EventCollector collector;
    public ListenerList listeners;
    public FrameSize videoSize = FrameSize.UNKNOWN;
    public Object surfaceTarget;
    public Format videoFormat;
    public android.content.Context context;
    public app.util.StateUpdater sessionState;
    public boolean timedOut;
    public Object notifyTarget;
    public Object events;

    /** Playback stops or resumes for the given reason; nothing here reads the play state. */
    public void updateState(int reason, boolean playWhenReady) {
    }

    /** Passes a renderer result on to its target; no target here reads it. */
    public static final class Notifier {
        public static void send(Object target, ResultInfo info) {
        }
    }

    /** Applies an audio state change to the player's events; none here reads it. */
    public static final class Dispatch {
        public static void apply(Object events, i0.StateUpdate update) {
        }
    }

    /**
     * Renderer-event listener of this state; tasks reach the state through outer.
     */
    public class Listener {
        public final InstanceManagerState outer = InstanceManagerState.this;
    }
}
