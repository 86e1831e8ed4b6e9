/*
 * Runs the recorder task on its own thread against Robolectric's audio record shadow and checks
 * the events it streams: 1 when recording starts, 0 on pause, and an error event when the output
 * file can't be opened. start builds a fresh handler, task and thread and keeps the task in a
 * field so tests can change its flags. awaitEvents polls for up to five seconds, draining the main
 * looper each time because events are delivered there.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.events.RecordEventHandler;
import app.record.RecordConfig;
import app.recorder.RecordController;
import app.recorder.RecordTask;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    final Replies events = new Replies();

    Thread start(String path, CountDownLatch latch) {
        RecordEventHandler handler = new RecordEventHandler();
        handler.onListen(null, events);
        task = new RecordTask(new RecordController(handler), new RecordConfig(path, 16000, 1));
        // The latch reaches zero in both tests, including the one where the file can't be opened.
        Thread thread = new Thread(new MediaResultPost(task, latch, 1));
        thread.start();
        return thread;
    }

    RecordTask task;

    void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.got.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recordsPausesAndStops() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Every read fills the buffer with the value 7, so the output file gets bytes.
                Arrays.fill(buffer, offset, offset + size, (byte) 7);
                return size;
            }
        });
        File file = File.createTempFile("record", ".pcm");
        CountDownLatch latch = new CountDownLatch(1);
        Thread thread = start(file.getPath(), latch);
        latch.await();
        awaitEvents(1);
        task.paused.set(true);
        awaitEvents(2);
        // Clearing started and releasing the resume signal let the paused loop end, so the thread
        // can be joined.
        task.started.set(false);
        task.resumeSignal.release();
        thread.join();
        assertEquals(1, events.got.get(0));
        assertEquals(0, events.got.get(1));
        assertTrue(file.length() > 0);
        // Once the task ends, the audio source is cleared.
        assertNull(task.audioSource);
    }

    @Test
    public void errorGoesToTheStream() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        start("/missing/dir/out.pcm", latch).join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, latch.getCount());
        // The error event starts with -1 followed by the path that failed.
        assertTrue(events.got.get(0).toString().startsWith("-1: /missing/dir/out.pcm"));
        assertFalse(task.started.get());
    }
}
