package app.webview.bridge;

import android.util.Log;

import app.dispatch.RemoveStrongReferenceRequest;

import java.util.List;

import pigeon.ChannelCall;

/**
 * Reply of the Flutter side; kind 2 answers removeStrongReference for the id held by target and
 * logs when the Flutter side failed to drop it; as a player listener event (kind 24) it carries
 * the new video size.
 */
public final class ResultCallback implements ChannelCall.Reply, app.util.ListenerList.Event {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 24: tells a player listener of the new video size held by target.
     */
    @Override
    public final void invoke(Object listener) {
        ((app.player.PlayerEvents.Listener) listener).onVideoSizeChanged((app.common.FrameSize) this.target);
    }

    @Override
    public final void reply(Object reply) {
        if (!(reply instanceof List) || ((List) reply).size() > 1) {
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + ((RemoveStrongReferenceRequest) this.target).identifier);
        }
    }
}
