package k0;

import app.player.InstanceManagerState;

/**
 * Time the player has spent in its current session; listener reaches the player state.
 */
public final class TimedSession {
    public long elapsedTimeMs;
    public final InstanceManagerState.Listener listener;

    public TimedSession(InstanceManagerState.Listener listener) {
        this.listener = listener;
    }
}
