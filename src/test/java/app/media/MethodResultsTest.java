/*
 * Checks that results posted by media tasks reach the result object, some at once and some only
 * after the main looper runs, and that method calls go out on the media channel only while one is
 * set.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.control.MainThreadResult;
import app.messaging.MessageSender;

import java.util.*;

import media.bridge.VideoMediaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pigeon.MessageChannel;
import pigeon.PigeonArguments;

@RunWith(RobolectricTestRunner.class)
public class MethodResultsTest {
    @Test
    public void resultsArriveOnTheMainThread() {
        Replies result = new Replies();
        new MainThreadPost(result, 2).run();
        new MainThreadError(result, new Exception("bad"), 2).run();
        new MediaResultPost(result, new Exception("bad"), 3).run();
        new DispatchTask(result, 1).run();
        MainThreadResult holder = new MainThreadResult(result);
        holder.success("done");
        holder.error("code", "failed", null);
        // The four task results arrive at once; the holder's success and error appear only after
        // idle.
        assertEquals(4, result.got.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Errors are recorded as "code: message", and the task results come first in the order the
        // tasks ran.
        assertEquals(Arrays.asList(null, "UNEXPECTED_ERROR: Unexpected error", "UNEXPECTED_ERROR: Unexpected error",
                new HashMap<>(), "done", "code: failed"), result.got);
    }

    @Test
    public void methodCallsReachTheFlutterSide() {
        List<Object> calls = new ArrayList<>();
        MessageSender messenger = new MessageSender();
        messenger.peer.setMessageHandler("media", (message, reply) -> calls.add(((PigeonArguments) message).method + " " + ((PigeonArguments) message).arguments));
        VideoMediaController.channel = null;
        // With no channel set, the call is dropped without failing.
        new CallbackTask("dropped", null, 1).run();
        VideoMediaController.channel = new MessageChannel(messenger, "media");
        new CallbackTask("onPlay", Map.of("id", 1), 1).run();
        VideoMediaController.channel = null;
        // Only the call made while the channel was set arrives, with its arguments printed as a
        // map.
        assertEquals(List.of("onPlay {id=1}"), calls);
    }
}
