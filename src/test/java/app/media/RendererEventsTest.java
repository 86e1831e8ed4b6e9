/*
 * Checks that renderer callbacks and events posted to a main-looper handler stay queued until the
 * looper runs. Once it runs, they reach both an overriding analytics collector and a listener
 * list, in posting order, and each logs a line to one shared list.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.analytics.EventCollector;
import app.common.FrameSize;
import app.player.InstanceManagerState;
import app.util.ListenerList;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renderer events posted to the event handler reach the player's analytics collector and listeners. */
@RunWith(RobolectricTestRunner.class)
public class RendererEventsTest {
    /**
     * Every overriding callback writes here, so one assertion checks both what arrived and in what
     * order.
     */
    final List<String> log = new ArrayList<>();

    @Test
    public void eventsReachCollectorAndListeners() {
        InstanceManagerState state = new InstanceManagerState();
        // Each override logs the arguments it was given, so the task posted with 7 and 3 shows up
        // as "offset 3 7".
        state.collector = new EventCollector(e0.SystemTimeSource.DEFAULT) {
            public void onDroppedFrames(int count, long elapsedMs) { log.add("dropped " + count); }
            public void onFrameOffset(int count, long totalOffsetUs) { log.add("offset " + count + " " + totalOffsetUs); }
            public void onDecoderInitialized(long at, long duration, String name) { log.add("decoder " + name + " " + at + " " + duration); }
            public void onFirstFrame(long renderTimeMs, Object output) { log.add("first frame"); }
        };
        state.listeners = new ListenerList() {
            public void sendEvent(int eventFlag, Event event) { log.add("event " + eventFlag); }
        };
        Surface surface = new Surface(new SurfaceTexture(0));
        // The renderer reports this same surface, and a first frame on it sends event 26; a
        // different output sends nothing.
        state.surfaceTarget = surface;
        Handler handler = new Handler(Looper.getMainLooper());
        // Events go through this handler, so none run until the main looper is idled.
        FlutterHandler events = new FlutterHandler(handler, state.new Listener());
        VideoRenderer renderer = new VideoRenderer();
        renderer.events = events;
        renderer.outputSurface = surface;
        SinkListener listener = new SinkListener(renderer);
        listener.onFirstFrameRendered();
        listener.onFrameDropped();
        events.notifyFormat(new FrameSize(640, 360));
        handler.post(new LongIntTask(events, 7L, 3, 0));
        handler.post(new StringEventTask(events, "video", 1L, 2L));
        assertTrue(log.isEmpty()); // nothing runs before the handler's thread does
        shadowOf(Looper.getMainLooper()).idle();
        // The sink callbacks come first: the first frame logs twice, and the drop logs a count of
        // 1 and event 25. The two posted tasks follow.
        assertEquals(Arrays.asList("first frame", "event 26", "dropped 1", "event 25", "offset 3 7", "decoder video 1 2"), log);
        assertEquals(new FrameSize(640, 360), state.videoSize);
        assertTrue(renderer.renderedFirstFrame);
        new TimedTask(events, new Object(), 0L, 0).run(); // another output: no event 26
        assertEquals("first frame", log.get(log.size() - 1));
    }
}
