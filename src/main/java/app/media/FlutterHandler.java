/*
 * Keeps an optional Handler and a player listener, and posts each new video size as a
 * MediaResultPost code 0 task that stores it and sends event 25.
 */
package app.media;

import android.os.Handler;

import app.common.FrameSize;
import app.player.InstanceManagerState;

public final class FlutterHandler {

    public final Handler handler;
    public final InstanceManagerState.Listener listener;

    /**
     * Without a listener the handler is discarded, so notifyFormat posts nothing; with one, a null
     * handler throws at getClass().
     */
    public FlutterHandler(Handler handler, InstanceManagerState.Listener listener) {
        if (listener != null) {
            handler.getClass();
        } else {
            handler = null;
        }
        this.handler = handler;
        this.listener = listener;
    }

    public final void notifyFormat(FrameSize format) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new MediaResultPost(this, format, 0));
        }
    }
}
