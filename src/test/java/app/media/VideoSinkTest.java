/*
 * Drives a DefaultVideoSink directly with a FrameReleaseHelper and a ClampedRateEstimator set to
 * speed 1. Frames are queued with presentation times, each with a listener that logs its release
 * or drop. Render calls with a position and the wall-clock time then decide which frames go out.
 * Other cases check that flush keeps only the newest format and stream start, and that effects, a
 * missing surface and release mode 4 throw.
 */
package app.media;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;

import app.common.FrameSize;
import app.common.Format;
import app.util.PixelSize;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the video renderer: feeds the sink frames and formats, then renders. */
@RunWith(RobolectricTestRunner.class)
public class VideoSinkTest {
    /**
     * The four-argument callback returns false for every call.
     */
    final FrameReleaseHelper controller = new FrameReleaseHelper(RuntimeEnvironment.getApplication(), (e, p, l, j) -> false, 0);
    final ClampedRateEstimator clock = new ClampedRateEstimator();
    final DefaultVideoSink sink;
    final VideoRenderer renderer = new VideoRenderer();
    final Surface surface = new Surface(new SurfaceTexture(0));
    final List<String> log = new ArrayList<>();

    public VideoSinkTest() {
        clock.setSpeed(1f);
        sink = new DefaultVideoSink(controller, clock, e0.SystemTimeSource.DEFAULT);
    }

    /**
     * Each frame gets its own listener tagged with its presentation time, so the log shows release
     * order and which frames were dropped.
     */
    void queue(long presentationUs) {
        sink.handleInputBuffer(presentationUs, new VideoSink.OutputListener() {
            public void onTimestamp(long time) { log.add("released " + presentationUs); }
            public void onDropped() { log.add("dropped " + presentationUs); }
        });
    }

    static Format format(int width, int height) {
        Format.Builder builder = new Format.Builder();
        builder.width = width;
        builder.height = height;
        builder.frameRate = 30f;
        return new Format(builder);
    }

    @Test
    public void queuedFramesReleaseInOrder() throws Exception {
        renderer.wakeListener = () -> log.add("wake");
        renderer.outputSurface = surface;
        renderer.events = new FlutterHandler(null, null);
        sink.setOutputListener(new SinkListener(renderer));
        sink.setOutputSurface(surface, new PixelSize(1280, 720));
        sink.onInputFormatChanged(format(1280, 720), 0, 0, Collections.emptyList());
        sink.reset();
        queue(0);
        queue(33_333);
        queue(66_666);
        // elapsedRealtime is in milliseconds; multiplying by 1000 gives microseconds, the unit of
        // the presentation times.
        long now = SystemClock.elapsedRealtime() * 1000;
        sink.render(0, now); // first frame at once; the others wait for the position to move
        sink.render(40_000, now);
        // Each of the three frames logs a wake before any release, and the frames are released in
        // presentation order.
        assertEquals(Arrays.asList("wake", "wake", "wake", "released 0", "released 33333", "released 66666"), log);
        assertTrue(renderer.renderedFirstFrame);
        assertEquals(1280, sink.chain.owner.format.width);
        assertFalse(sink.isEnded());
        // prepareStream marks the sink ended while nothing is waiting; queuing a new frame clears
        // that.
        sink.prepareStream();
        assertTrue(sink.isEnded());
        queue(100_000);
        assertFalse(sink.isEnded());
        sink.render(200_000, now); // 100 ms late
        // The frame at 100 ms, rendered at a 200 ms position, is dropped rather than released.
        assertEquals("dropped 100000", log.get(log.size() - 1));
        // Queuing 17 more timestamps leaves a 32-slot array, and the head slot holds the first of
        // them, 0.
        for (int i = 0; i < 17; i++) queue(i);
        assertEquals(32, sink.chain.queue.data.length);
        assertEquals(0, sink.chain.queue.data[sink.chain.queue.head]);
    }

    @Test
    public void flushKeepsNewestSizeAndStreamStart() {
        queue(0);
        // Two format changes whose stream starts are 5 s and 6 s, given in microseconds.
        sink.onInputFormatChanged(format(640, 360), 5_000_000, 0, Collections.emptyList());
        sink.onInputFormatChanged(format(1280, 720), 6_000_000, 0, Collections.emptyList());
        // After flush, only the latest size (1280x720) and its start (6,000,000) remain, and
        // queued frames and pending events are cleared.
        sink.flush(true);
        assertEquals(6_000_000, sink.chain.currentPosition);
        assertEquals(1, sink.chain.formats.size());
        assertEquals(new FrameSize(1280, 720), sink.chain.formats.poll(0));
        assertEquals(0, sink.chain.queue.size);
        assertTrue(sink.pendingEvents.isEmpty());
    }

    @Test
    public void rejectsEffectsBadModeAndMissingSurface() {
        // Any non-empty effects list is rejected.
        assertThrows(IllegalArgumentException.class, () -> sink.onInputFormatChanged(format(1, 1), 0, 0, Collections.singletonList("effect")));
        // Asking for the surface before one is set throws.
        assertThrows(NullPointerException.class, sink::getSurface);
        sink.setOutputSurface(surface, null);
        // With the surface set but no size given, release mode 4 makes render throw
        // IllegalStateException.
        controller.releaseMode = 4;
        queue(0);
        assertThrows(IllegalStateException.class, () -> sink.render(0, 0));
    }
}
