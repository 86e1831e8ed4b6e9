/*
 * Defines a sink that accepts decoded video frames with handleInputBuffer, releases them to an
 * output surface and reports sizes, first frames and drops to listeners. Each queued frame carries
 * an OutputListener that hears back about that frame.
 */
package app.media;

import android.view.Surface;

import app.common.FrameSize;
import app.common.Format;
import app.util.PixelSize;

import java.util.List;

public interface VideoSink {

    void redraw();
    boolean setPendingReset(boolean inStream);
    boolean isReady();

    boolean handleInputBuffer(long time, OutputListener frame);

    void render(long time, long duration) throws RenderException;

    boolean isEnded();

    Surface getSurface();

    void setOutputSurface(Surface surface, PixelSize size);

    void prepareForPlayback();

    void prepareStream();
    void signalEndOfStream();
    void setListener(FrameMetadataListener listener);
    void setOutputListener(SinkListener l);
    void setPlaybackSpeed(float speed);

    void release();
    boolean isFormatSupported(Format format);
    void setVideoScalingMode(int mode);
    void flush(boolean resetPosition);
    void setEffects(List<Object> lst);
    void clearOutputSurface();
    void onInputFormatChanged(Format format, long streamStartPositionUs, int mode, List effects);
    void setStreamOffset(long offset);
    void reset();
    void setFrameReleaseEnabled(boolean releaseFirstFrameBeforeStarted);

    /**
     * Called once per frame as it is released with its time, or with onDropped when it is dropped.
     */
    interface OutputListener {
        void onTimestamp(long time);
        void onDropped();
    }

    /**
     * Wraps the underlying exception together with the Format in use, so a render failure can be
     * traced to that format.
     */
    final class RenderException extends Exception {
        public final Format format;

        public RenderException(Exception cause, Format format) {
            super(cause);
            this.format = format;
        }
    }

    interface EventListener {
        /**
         * NO_OP works because every method has an empty default body; it serves callers that want
         * no notifications.
         */
        EventListener NO_OP = new EventListener() {};

        default void onVideoSizeChanged(FrameSize format) {}
        default void onFirstFrameRendered() {}
        default void onFrameDropped() {}
        default void onFrameAvailableForRendering() {}
    }
}
