package app.media;

import android.os.SystemClock;
import android.view.Surface;

import player.RendererHooks;

/**
 * The video renderer's state that the sink listener reads and writes.
 */
public final class VideoRenderer {
    public RendererHooks.WakeListener wakeListener;
    public Surface outputSurface;
    public FlutterHandler events;
    public boolean renderedFirstFrame;

    /**
     * Posts the number of frames dropped to the events handler, when one is set.
     */
    public void recordDroppedFrames(int droppedInputCount, int droppedOutputCount) {
        if (events != null && events.handler != null) {
            events.handler.post(new IntTimedTask(events, droppedInputCount + droppedOutputCount, SystemClock.elapsedRealtime()));
        }
    }
}
