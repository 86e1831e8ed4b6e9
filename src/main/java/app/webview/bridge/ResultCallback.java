package app.webview.bridge;

import android.util.Log;

import app.dispatch.PigeonException;

import java.util.List;

import pigeon.ChannelCall;

/**
 * Reply of the Flutter side; kind 2 answers removeStrongReference for the id held by target and
 * logs when the Flutter side failed to drop it.
 */
public final class ResultCallback implements ChannelCall.Reply {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void reply(Object reply) {
        if (!(reply instanceof List) || ((List) reply).size() > 1) {
            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + ((PigeonException) this.target).identifier);
        }
    }
}
