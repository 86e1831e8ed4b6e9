/*
 * Takes queued video frame times in order, asks FrameReleaseHelper what to do with the oldest,
 * then drops it, releases it, leaves it queued or stops. The frame times sit in a power-of-two
 * ring of longs, and the frame sizes and stream positions are looked up by frame time in two timed
 * queues. Each frame that is released or dropped completes the oldest OutputListener in the sink's
 * pendingEvents, so frames and listeners must be queued in step. Size changes and the first
 * release after a mode change are handed to the sink's executor as tasks.
 */
package app.media;

import android.os.SystemClock;

import app.common.FrameSize;
import app.common.MimeTypeUtil;
import app.common.Format;
import app.dispatch.MainThreadTask;
import app.player.PlaybackFailure;
import app.util.Constants;
import app.util.LongQueue;
import app.util.TimedQueue;

import java.util.NoSuchElementException;

public final class FrameQueueDrainer {
    public final DefaultVideoSink.FormatHolder owner;
    public final FrameReleaseHelper renderer;
    public final ClampedRateEstimator clock;
    public final FrameReleaseHelper.ReleaseResult bufferInfo = new FrameReleaseHelper.ReleaseResult();
    public final TimedQueue<FrameSize> formats = new TimedQueue<>();
    public final TimedQueue<Long> timestamps = new TimedQueue<>();
    /**
     * Pending frame presentation times in microseconds; data[head] is the oldest and is read by
     * drain before it decides whether to remove it.
     */
    public final LongQueue queue = new LongQueue();
    /**
     * Stream position taken from the timestamps queue and passed to the renderer as its time
     * argument; it changes only when a polled entry differs.
     */
    public long currentPosition;
    public long lastOutputTime;
    /**
     * Last frame size reported, so a repeated size sends no second notification.
     */
    public FrameSize lastFormat;
    /**
     * Presentation time of the frame most recently handled by actions 0 to 4.
     */
    public long lastPresentationTime;
    public long lastRenderTime;

    public FrameQueueDrainer(DefaultVideoSink.FormatHolder owner, FrameReleaseHelper renderer, ClampedRateEstimator clock) {
        this.owner = owner;
        this.renderer = renderer;
        this.clock = clock;
        // Ring buffer setup; the capacity is kept at a power of two.
        int capacity = 16;
        if (Integer.bitCount(16) != 1) {
            capacity = Integer.highestOneBit(15) << 1;
        }
        queue.head = 0;
        queue.tail = -1;
        queue.size = 0;
        queue.data = new long[capacity];
        // With a capacity of 16 the mask is 15, so ring indices can be wrapped with a bitwise AND.
        queue.mask = capacity - 1;
        // These times start at Long.MIN_VALUE + 1, below any real timestamp.
        this.lastOutputTime = -9223372036854775807L;
        this.lastFormat = FrameSize.UNKNOWN;
        this.lastPresentationTime = -9223372036854775807L;
        this.lastRenderTime = -9223372036854775807L;
    }

    /**
     * Returns when the queue is empty or the renderer answers 5; only actions 0 to 3 remove the
     * head frame and complete a pending listener.
     */
    public final void drain(long positionUs, long elapsedUs) throws PlaybackFailure {
        boolean lateForRender;
        long releaseTimeNs;
        while (true) {
            if (queue.size == 0) {
                return;
            }
            if (queue.size == 0) {
                throw new NoSuchElementException();
            }
            long framePresentationUs = queue.data[queue.head];
            // When polling by this frame's time yields a position different from currentPosition,
            // the renderer is told of a stream change before it decides on the frame.
            Long ts = timestamps.poll(framePresentationUs);
            if (ts != null && ts.longValue() != currentPosition) {
                currentPosition = ts;
                renderer.onStreamChanged(2);
            }
            long nowNs = currentPosition;
            int result = renderer.computeFrameReleaseAction(framePresentationUs, positionUs, elapsedUs, nowNs, false, false, this.bufferInfo);
            // Early-time samples feed the rate estimator only for actions 0 to 3; actions 4 and 5
            // leave the frame queued.
            if (result != 5 && result != 4) {
                long earlyUs = bufferInfo.earlyUs;
                clock.addSample(framePresentationUs, earlyUs);
            }
            DefaultVideoSink outer = owner.sink;
            switch (result) {
                case 4:
                    lastPresentationTime = framePresentationUs;
                    break;
                // Actions 2 and 3 drop the frame. It leaves the queue and consumes one pending
                // OutputListener through onDropped.
                case 2:
                case 3:
                    lastPresentationTime = framePresentationUs;
                    queue.remove();
                    outer.executor.execute(new WorkTask(owner, 0));
                    ((VideoSink.OutputListener) outer.pendingEvents.remove()).onDropped();
                    break;
                case 5:
                    return;
                case 0:
                case 1:
                    lastPresentationTime = framePresentationUs;
                    // Action 0 releases at once, so the release time is the current
                    // System.nanoTime(); action 1 uses the time the renderer computed into
                    // bufferInfo.
                    lateForRender = result == 0;
                    long bufferPresentationTimeUs = queue.remove();
                    FrameSize format = formats.poll(bufferPresentationTimeUs);
                    // A size is reported only when known and different from the last one: 1280x720
                    // followed by 1280x720 again sends a single notification.
                    if (format != null && !format.equals(FrameSize.UNKNOWN) && !format.equals(lastFormat)) {
                        lastFormat = format;
                        Format.Builder builder = new Format.Builder();
                        builder.width = format.width;
                        builder.height = format.height;
                        builder.mimeType = MimeTypeUtil.normalize("video/raw");
                        // Stores a raw-video Format built from that size on the owner; later
                        // frames pass it as outputFormat.
                        owner.format = new Format(builder);
                        outer.executor.execute(new MainThreadTask(owner, format, 1));
                    }
                    if (lateForRender) {
                        releaseTimeNs = System.nanoTime();
                    } else {
                        releaseTimeNs = bufferInfo.releaseTimeNs;
                    }
                    // changedState is true only on the first release after releaseMode held a
                    // value other than 3; then, if a surface is set, an ActionTask with code 0 is
                    // queued.
                    boolean changedState = renderer.releaseMode != 3;
                    renderer.releaseMode = 3;
                    renderer.clock.getClass();
                    renderer.startTimeUs = Constants.toMicros(SystemClock.elapsedRealtime());
                    boolean notifyStreamStartTime = changedState;
                    boolean notifyStreamStartTime2 = notifyStreamStartTime;
                    if (notifyStreamStartTime2 && outer.surface != null) {
                        outer.executor.execute(new ActionTask(owner, 0));
                    }
                    Format outputFormat = owner.format;
                    // Before any size is known, an empty Format is passed, so the listener never
                    // receives null.
                    if (outputFormat == null) {
                        Format.Builder builder = new Format.Builder();
                        outputFormat = new Format(builder);
                    }
                    outer.frameListener.onFrameAboutToBeRendered(bufferPresentationTimeUs, releaseTimeNs, outputFormat, null);
                    ((VideoSink.OutputListener) outer.pendingEvents.remove()).onTimestamp(releaseTimeNs);
                    break;
                // Any other action code aborts draining with IllegalStateException carrying the
                // code.
                default:
                    throw new IllegalStateException(String.valueOf(result));
            }
        }
    }
}
