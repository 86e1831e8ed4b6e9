/*
 * Carries a target, a payload and a microsecond time and dispatches on a code. Code 0 reports the
 * first rendered frame to the collector and, when the payload is the state's current surface
 * target, also sends event 26. Every other code passes its three values to a static helper of
 * BufferCaptureStrategy.
 */
package app.media;

import app.dispatch.ChannelDispatcher;
import app.player.InstanceManagerState;
import app.util.Constants;

import io.sentry.android.replay.capture.BufferCaptureStrategy;

import kotlin.jvm.functions.Function2;

public final class TimedTask implements Runnable {

    public final int code;
    public final Object target;
    public final Object payload;
    public final long timeUs;

    public TimedTask(Object target, Object payload, long timeUs, int code) {
        this.code = code;
        this.target = target;
        this.payload = payload;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        long timeUs = this.timeUs;
        switch (code) {
            case 0:
                FlutterHandler handler = (FlutterHandler) target;
                handler.getClass();
                String constant = Constants.TAG;
                InstanceManagerState state = handler.listener.outer;
                state.collector.onFirstFrame(timeUs, payload);
                // This compares identity: event 26 fires only when the payload is the same object
                // as surfaceTarget, so a first frame for any other target is only passed to the
                // collector.
                if (state.surfaceTarget == payload) {
                    ChannelDispatcher event = new ChannelDispatcher(10);
                    state.listeners.sendEvent(26, event);
                }
                break;
            default:
                BufferCaptureStrategy.a((BufferCaptureStrategy) target, (Function2) payload, timeUs);
                break;
        }
    }
}
