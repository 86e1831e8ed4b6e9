package app.events;

import android.os.Handler;
import android.os.Looper;

import app.media.CallbackTask;
import app.record.RecordState;

import pigeon.StreamChannel;

/**
 * The recorder's state stream: states and errors go to the Flutter side's listener, on the main
 * thread.
 */
public final class RecordEventHandler implements StreamChannel.Handler {
    public StreamChannel.Handler.Sink eventSink;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onListen(Object arguments, StreamChannel.Handler.Sink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    public void onStateChanged(RecordState state) {
        handler.post(new CallbackTask(this, state, 2));
    }
}
