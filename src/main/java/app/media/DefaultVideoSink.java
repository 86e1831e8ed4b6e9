/*
 * Video sink that queues frame timestamps and leaves release timing to a FrameReleaseHelper and a
 * rate estimator, without rendering effects itself. Frames enter through handleInputBuffer, which
 * appends the timestamp to the drainer's ring buffer and posts a DispatchTask so the event
 * listener learns a frame is available; render then drains that queue against the playback
 * position. Size and stream-start changes go into timed queues keyed by the last queued timestamp,
 * so they apply at the right frame. flush clears the queue and timing state, and listener events
 * are delivered only after setOutputListener.
 */
package app.media;

import android.view.Surface;

import H.Checks;
import concurrency.SharedExecutor;
import app.common.FrameSize;
import app.common.Format;
import app.util.LongQueue;
import app.util.PixelSize;
import e0.TimeSource;
import app.util.TimedQueue;
import app.player.PlaybackFailure;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class DefaultVideoSink implements VideoSink {
    public final FrameReleaseHelper controller;
    public final ClampedRateEstimator clock;
    public final FrameQueueDrainer chain;
    /**
     * Output listeners of accepted frames in arrival order; in this class only flush clears them.
     */
    public final ArrayDeque pendingEvents;

    public Format format;
    public VideoSink.EventListener listener;
    /**
     * Stream start last seen by onInputFormatChanged; it holds the unset marker until the first
     * call.
     */
    public long lastTimestampUs;
    public Executor executor;
    public FrameMetadataListener frameListener;
    public Surface surface;

    /**
     * Handle given to the drainer; ActionTask kind 0 and WorkTask kind 0 reach the sink's current
     * listener through it.
     */
    public final class FormatHolder {
        public Format format;
        // Owning sink, reached by tasks posted with this holder.
        public final DefaultVideoSink sink = DefaultVideoSink.this;
    }

    public DefaultVideoSink(FrameReleaseHelper controller, ClampedRateEstimator clock, TimeSource timeSource) {
        this.controller = controller;
        this.clock = clock;
        // The time source is installed on the release helper here, so the helper and the sink
        // share one clock.
        controller.clock = timeSource;
        this.chain = new FrameQueueDrainer(new FormatHolder(), controller, clock);
        this.pendingEvents = new ArrayDeque();
        this.format = new Format(new Format.Builder());
        // This value, one above Long.MIN_VALUE, marks an unset time throughout the sink and the
        // drainer.
        this.lastTimestampUs = -9223372036854775807L;
        // Until setOutputListener runs, events are dropped: the default listener sits behind
        // NoOpExecutor.
        this.listener = VideoSink.EventListener.NO_OP;
        this.executor = new NoOpExecutor();
        this.frameListener = new NoOpFrameListener();
    }

    @Override
    public final boolean isEnded() {
        // Ended once prepareStream has pinned the render time to the last queued frame and that
        // frame has been presented. A new input buffer clears the render time, so ending again
        // needs another prepareStream.
        long l = this.chain.lastRenderTime;
        return l != -9223372036854775807L && this.chain.lastPresentationTime == l;
    }

    @Override
    public final Surface getSurface() {
        final Surface surface = this.surface;
        // getClass acts as a null check: calling this before setOutputSurface, or after
        // clearOutputSurface, throws NullPointerException.
        surface.getClass();
        return surface;
    }

    @Override
    public final void setPlaybackSpeed(final float n) {
        this.controller.setPlaybackSpeed(n);
    }

    @Override
    public final void render(final long n, final long n2) throws VideoSink.RenderException {
        // Drainer failures are rethrown as RenderException carrying the current input format.
        try {
            this.chain.drain(n, n2);
        } catch (PlaybackFailure e) {
            throw new RenderException(e, this.format);
        }
    }

    @Override
    public final void redraw() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void signalEndOfStream() {
        // Stops frame release: resets the rate estimator, disables the helper, clears its join
        // deadline, stops vsync sampling if a sampler exists, and clears the surface frame rate.
        this.clock.reset();
        final FrameReleaseHelper controller = this.controller;
        controller.enabled = false;
        controller.joiningDeadlineMs = -9223372036854775807L;
        final FrameCallbackOwner helper = controller.frameTimingHelper;
        helper.started = false;
        final FrameCallbackOwner.VsyncSampler callback = helper.vsyncSampler;
        if (callback != null) {
            callback.stop();
        }
        helper.clearSurfaceFrameRate();
    }

    @Override
    public final void setListener(final FrameMetadataListener frameListener) {
        this.frameListener = frameListener;
    }

    @Override
    public final void onInputFormatChanged(final Format format, final long lng, final int n, final List list) {
        // Only an empty list is accepted; a non-empty one fails checkArgument.
        Checks.checkArgument(list.isEmpty());
        // A size change is keyed just after the last queued frame, or at 0 if none has been
        // queued, so frames already queued keep the old size. Example: last output 5000 gives key
        // 5001.
        if (format.width != this.format.width || format.height != this.format.height) {
            final FrameQueueDrainer chain = this.chain;
            final long lastOutputTime = chain.lastOutputTime;
            final long lng2 = (lastOutputTime == -9223372036854775807L) ? 0L : (lastOutputTime + 1L);
            chain.formats.add(lng2, new FrameSize(format.width, format.height));
        }
        if (format.frameRate != this.format.frameRate) {
            this.controller.setFrameRate(format.frameRate);
        }
        this.format = format;
        // With nothing queued, a new stream start applies at once. Otherwise it is queued just
        // after the last output, or at a large negative key if no frame has been output, so it
        // takes effect once the queued frames pass.
        if (lng != this.lastTimestampUs) {
            final FrameQueueDrainer chain2 = this.chain;
            if (chain2.queue.size == 0) {
                chain2.renderer.onStreamChanged(n);
                chain2.currentPosition = lng;
            }
            else {
                final long lastOutputTime2 = chain2.lastOutputTime;
                long n2;
                if (lastOutputTime2 == -9223372036854775807L) {
                    n2 = -4611686018427387904L;
                }
                else {
                    n2 = lastOutputTime2 + 1L;
                }
                chain2.timestamps.add(n2, lng);
            }
            this.lastTimestampUs = lng;
        }
    }

    @Override
    public final void reset() {
        // Restarts estimation and re-enables the helper; unlike flush, it leaves queued frames in
        // place.
        this.clock.reset();
        this.controller.enable();
    }

    @Override
    public final void setStreamOffset(final long n) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void prepareStream() {
        final FrameQueueDrainer chain = this.chain;
        // On a fresh stream both times become Long.MIN_VALUE, so isEnded can report true with
        // nothing queued.
        if (chain.lastOutputTime == -9223372036854775807L) {
            chain.lastOutputTime = Long.MIN_VALUE;
            chain.lastPresentationTime = Long.MIN_VALUE;
        }
        chain.lastRenderTime = chain.lastOutputTime;
    }

    @Override
    public final void setVideoScalingMode(final int n) {
        final FrameCallbackOwner helper = this.controller.frameTimingHelper;
        // The frame rate is recomputed only when the mode actually changes.
        if (helper.scalingMode != n) {
            helper.scalingMode = n;
            helper.updatePlaybackFrameRate(true);
        }
    }

    @Override
    public final boolean isFormatSupported(final Format format) {
        return true;
    }

    @Override
    public final void clearOutputSurface() {
        this.surface = null;
        this.controller.setSurface(null);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void flush(final boolean b) {
        // A full flush also clears the helper's frame timing and caps releaseMode at 1: 2 becomes
        // 1, and 0 stays 0.
        if (b) {
            final FrameReleaseHelper controller = this.controller;
            controller.frameTimingHelper.resetAdjustment();
            controller.lastPresentationTimeUs = -9223372036854775807L;
            controller.firstFrameTimeUs = -9223372036854775807L;
            controller.releaseMode = Math.min(controller.releaseMode, 1);
            controller.joiningDeadlineMs = -9223372036854775807L;
        }
        this.clock.reset();
        final FrameQueueDrainer chain = this.chain;
        final LongQueue queue = chain.queue;
        // Empties the ring buffer in place; a tail of -1 makes the next append land at index 0.
        queue.head = 0;
        queue.tail = -1;
        queue.size = 0;
        chain.lastOutputTime = -9223372036854775807L;
        chain.lastPresentationTime = -9223372036854775807L;
        chain.lastRenderTime = -9223372036854775807L;
        final TimedQueue<Long> timestamps = chain.timestamps;
        // Only the newest pending stream start survives, and it becomes the current position;
        // older entries are discarded.
        if (timestamps.size() > 0) {
            Checks.checkState(timestamps.size() > 0);
            while (timestamps.size() > 1) {
                timestamps.poll();
            }
            final Object c = timestamps.poll();
            c.getClass();
            chain.currentPosition = (long)c;
        }
        final TimedQueue<FrameSize> formats = chain.formats;
        // Likewise only the newest size is kept, re-added at key 0.
        if (formats.size() > 0) {
            Checks.checkState(formats.size() > 0);
            while (formats.size() > 1) {
                formats.poll();
            }
            final Object c2 = formats.poll();
            c2.getClass();
            formats.add(0L, (FrameSize)c2);
        }
        this.pendingEvents.clear();
    }

    @Override
    public final void setEffects(final List<Object> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setOutputSurface(final Surface surface, final PixelSize outputSize) {
        this.surface = surface;
        this.controller.setSurface(surface);
    }

    @Override
    public final void setFrameReleaseEnabled(final boolean b) {
        this.controller.setEnabled(b);
    }

    @Override
    public final boolean setPendingReset(final boolean b) {
        return this.controller.isWaitingForJoin(b);
    }

    @Override
    public final boolean handleInputBuffer(final long l, final VideoSink.OutputListener frame) {
        // Every frame is accepted, and the method always returns true.
        this.pendingEvents.add(frame);
        final FrameQueueDrainer chain = this.chain;
        final LongQueue queue = chain.queue;
        long[] data = queue.data;
        // The ring buffer doubles its capacity when full.
        if (queue.size == data.length) {
            // Capacity has to stay a power of two for the mask to work, and doubling past the int
            // range goes negative and is rejected. Example: 16 slots with head 10 copy slots
            // 10..15 to 0..5, then 0..9 to 6..15.
            int capacity = data.length << 1;
            if (capacity < 0) {
                throw new IllegalStateException();
            }
            long[] grown = new long[capacity];
            int head = queue.head;
            int headCount = data.length - head;
            System.arraycopy(data, head, grown, 0, headCount);
            System.arraycopy(queue.data, 0, grown, headCount, head);
            queue.head = 0;
            queue.tail = queue.size - 1;
            queue.data = grown;
            queue.mask = capacity - 1;
        }
        // The next slot wraps by masking; for example, tail 15 with mask 15 gives slot 0.
        int index = queue.tail = queue.tail + 1 & queue.mask;
        queue.data[index] = l;
        queue.size++;
        chain.lastOutputTime = l;
        // A new frame means the stream is no longer ended until prepareStream runs again.
        chain.lastRenderTime = -9223372036854775807L;
        this.executor.execute(new DispatchTask(this, 0));
        return true;
    }

    @Override
    public final void prepareForPlayback() {
        final FrameReleaseHelper controller = this.controller;
        // Moves releaseMode from 0 to 1 only; higher modes are left as they are.
        if (controller.releaseMode == 0) {
            controller.releaseMode = 1;
        }
    }

    @Override
    public final void setOutputListener(final SinkListener listener) {
        // From here on, events go out through the shared executor.
        final SharedExecutor sharedExecutor = SharedExecutor.INSTANCE;
        this.listener = listener;
        this.executor = sharedExecutor;
    }
}
