/*
 * Robolectric tests for PrintJobTracker. A MainThreadTask of kind 19 reads the tracked job's state
 * and finishes the call through the completion callback, and a MainThreadError of kind 16 finishes
 * it with an exception's message. A WorkTask of kind 12 runs off the main thread until the job is
 * done, then clears it.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.print.*;

import app.media.MainThreadError;
import app.media.WorkTask;
import app.printing.*;

import java.lang.reflect.Constructor;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    final List<String> results = new ArrayList<>();
    /**
     * Each finish is recorded as "completed message", so results keeps the order of the calls.
     */
    final PrintJobTracker tracker = new PrintJobTracker(null, (t, completed, message) -> results.add(completed + " " + message));

    /**
     * PrintJob has no public constructor, so reflection builds one around an info in the wanted
     * state, with a null manager.
     */
    static PrintJob job(int state) throws Exception {
        PrintJobInfo info = new PrintJobInfo();
        info.setState(state);
        Constructor<PrintJob> constructor = PrintJob.class.getDeclaredConstructor(PrintJobInfo.class, PrintManager.class);
        constructor.setAccessible(true);
        return constructor.newInstance(info, null);
    }

    @Test
    public void jobStatesFinishTheCall() throws Exception {
        boolean[] running = {true};
        // With no job yet, the call finishes as "false Unable to print".
        new MainThreadTask(tracker, running, 19).run();
        tracker.printJob = job(PrintJobInfo.STATE_CANCELED);
        // A canceled job finishes as not completed, with no message.
        new MainThreadTask(tracker, running, 19).run();
        tracker.printJob = job(PrintJobInfo.STATE_COMPLETED);
        // A completed job finishes as completed and clears running.
        new MainThreadTask(tracker, running, 19).run();
        assertFalse(running[0]);
        // The job is still the completed one here, so the error is reported as completed: the flag
        // follows the job's state, not the exception.
        new MainThreadError(tracker, new Exception("Timeout waiting for the job to finish"), 16).run();
        tracker.printJob = null;
        // With no job, the interruption is reported as not completed, with its message.
        new MainThreadError(tracker, new InterruptedException("sleep interrupted"), 16).run();
        assertEquals(List.of("false Unable to print", "false null", "true null",
                "true Timeout waiting for the job to finish", "false sleep interrupted"), results);
    }

    @Test
    public void watcherWaitsForTheJob() throws Exception {
        tracker.printJob = job(PrintJobInfo.STATE_COMPLETED);
        // The watcher runs on its own thread; the loop idles the main looper while it is alive, so
        // the work it posts there can run and let it end.
        Thread watcher = new Thread(new WorkTask(tracker, 12));
        watcher.start();
        while (watcher.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("true null"), results);
        // The job reference is cleared once the call has finished.
        assertNull(tracker.printJob);
    }
}
