/*
 * Forwards video sink events to a VideoRenderer. It wakes the renderer when a frame is ready,
 * counts dropped frames and reports the first rendered frame, and it ignores size changes.
 */
package app.media;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import app.common.FrameSize;
import player.RendererHooks;

public final class SinkListener implements VideoSink.EventListener {
    public final VideoRenderer renderer;

    public SinkListener(final VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onVideoSizeChanged(final FrameSize size) {
    }

    @Override
    public final void onFrameAvailableForRendering() {
        final RendererHooks.WakeListener wakeListener = this.renderer.wakeListener;
        if (wakeListener != null) {
            wakeListener.wakeUp();
        }
    }

    @Override
    public final void onFirstFrameRendered() {
        // Reported only while an output surface exists. The event is posted to the events handler
        // with the current elapsed-realtime stamp, and renderedFirstFrame is set even when no
        // handler is available.
        final VideoRenderer renderer = this.renderer;
        final Surface outputSurface = this.renderer.outputSurface;
        if (outputSurface != null) {
            final FlutterHandler events = renderer.events;
            final Handler handler = events.handler;
            if (handler != null) {
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post((Runnable)new TimedTask(events, outputSurface, elapsedRealtime, 0));
            }
            renderer.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onFrameDropped() {
        // Drops are counted only while a surface is attached, one frame per call.
        final VideoRenderer renderer = this.renderer;
        if (renderer.outputSurface != null) {
            renderer.recordDroppedFrames(0, 1);
        }
    }
}
