package app.audio;

import android.os.Handler;

import app.player.InstanceManagerState;

/**
 * The audio renderer's event dispatcher: events are posted to handler and reach the player state
 * through listener.
 */
public final class BinaryChannelHandler {
    public final Handler handler;
    public final InstanceManagerState.Listener listener;

    public BinaryChannelHandler(Handler handler, InstanceManagerState.Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
