/*
 * Robolectric test of the audio service's dispatch. A CallbackRunnable of kind 3 takes a media
 * item and a ServiceTaskRunnable of kind 1 takes a queue; each answers through the main-looper
 * handler, giving null on success and "UNEXPECTED_ERROR: Unexpected error" on bad input. A
 * WorkTask of kind 2 on a service with v set posts a notification.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

import app.media.Replies;
import app.media.WorkTask;

import audio.MediaServiceHandler;

import com.ryanheise.audioservice.AudioService;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    @Test
    public void mediaItemAndQueueAnswerOnTheHandler() {
        // A service instance is put in the static y slot before any runnable runs.
        AudioService.y = new AudioService();
        Replies result = new Replies();
        MediaServiceHandler.MediaHandlerContext context = new MediaServiceHandler.MediaHandlerContext(new Handler(Looper.getMainLooper()));
        Map<String, Object> item = Map.of("id", "a", "title", "A", "duration", 5000);
        new CallbackRunnable(context, Map.of("mediaItem", item), result, 3).run();
        // An item whose id is an Integer instead of a String ends in the error reply.
        new CallbackRunnable(context, Map.of("mediaItem", Map.of("id", 7)), result, 3).run();
        new ServiceTaskRunnable(context, Map.of("queue", List.of(item, Map.of("id", "b"))), result, 1).run();
        // A map with no queue key also ends in the error reply.
        new ServiceTaskRunnable(context, Map.of(), result, 1).run();
        // Nothing is answered yet, because the replies wait on the main looper until it is idled.
        assertTrue(result.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The entries follow the four runs: good item, bad item, good queue, missing queue.
        assertEquals(Arrays.asList(null, "UNEXPECTED_ERROR: Unexpected error", null, "UNEXPECTED_ERROR: Unexpected error"), result.got);
        // B ends with two entries, the size of the two-item queue that was accepted.
        assertEquals(2, AudioService.B.size());
        AudioService service = Robolectric.setupService(AudioService.class);
        service.v = true;
        new WorkTask(service, 2).run();
        // Notification id 1124 is posted only after v is set and the kind 2 task runs.
        assertNotNull(shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1124));
    }
}
