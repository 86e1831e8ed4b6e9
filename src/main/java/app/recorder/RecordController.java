/*
 * Reports a recording's errors to its event handler: each exception is wrapped in a
 * MediaResultPost and posted to the main looper, so the handler runs on the main thread.
 */
package app.recorder;

import android.os.Handler;
import android.os.Looper;

import app.events.RecordEventHandler;
import app.media.MediaResultPost;

/**
 * Reports a recording's states and errors to its event handler.
 */
public final class RecordController {
    public final RecordEventHandler stateListener;

    public RecordController(RecordEventHandler stateListener) {
        this.stateListener = stateListener;
    }

    public void onError(Exception e) {
        new Handler(Looper.getMainLooper()).post(new MediaResultPost(stateListener, e, 2));
    }
}
