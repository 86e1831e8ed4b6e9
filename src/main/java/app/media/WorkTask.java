/*
 * Runs one action on a single target, chosen by an integer kind code. The actions include
 * reporting dropped video frames, refreshing a media notification, draining a pending-task queue,
 * generating an audio session id, polling a print job and counting down a completion state. Each
 * run performs its action once, and the kind must match the target's type or the cast throws
 * ClassCastException.
 */
package app.media;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.ryanheise.audioservice.AudioService;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider;
import io.sentry.android.replay.screenshot.CanvasStrategy;
import io.sentry.flutter.SentryFlutterReplayRecorder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.dispatch.MainThreadTask;
import app.sqlite.Database;
import app.player.InstanceManagerState;

public final class WorkTask implements Runnable {
    public final int kind;
    public final Object target;

    public WorkTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 reads the sink's listener at run time, so a listener installed after posting
            // still receives the drop.
            case 0:
                ((DefaultVideoSink.FormatHolder)target).sink.listener.onFrameDropped();
                return;
            case 1:
                ((VideoSink.EventListener)target).onFrameDropped();
                return;
            case 2:
                final AudioService audioService = ((AudioService)target);
                // Only when the service's v flag is set does it post notification 1124 with a
                // freshly built notification; reusing the id replaces any notification already
                // shown under it.
                if (audioService.v) {
                    final NotificationManager notificationManager = (NotificationManager) audioService.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(1124, audioService.j());
                }
                return;
            case 3:
                final Database localeHolder = ((Database)target);
                // Runs queued tasks in order while no task is active. Each task is removed only
                // after its action returns, so an action that throws stays at the head, and an
                // action that sets active stops the loop.
                while (!localeHolder.queue.isEmpty() && localeHolder.active == null) {
                    tasks.PendingTask task = (tasks.PendingTask)localeHolder.queue.get(0);
                    task.action.run();
                    localeHolder.queue.remove(0);
                }
                return;
            case 4:
                final forwarding.ValueForwarder forwarder = ((forwarding.ValueForwarder)target);
                forwarder.output.deliver(forwarder.input.read());
                return;
            case 5:
                final platform.ReceiverRegistration registration = (platform.ReceiverRegistration)target;
                registration.context.unregisterReceiver(registration.receiver);
                return;
            case 6:
                ComponentActivity.A((ComponentActivity)target);
                return;
            case 7:
                final InstanceManagerState instanceManagerState = ((InstanceManagerState)target);
                instanceManagerState.getClass();
                // The id is generated on the thread running this task, stored on the state
                // immediately, and also posted to the state's handler.
                int sessionId = platform.AudioManagers.get(instanceManagerState.context).generateAudioSessionId();
                // A failed generation (-1) is stored as 0.
                Integer sessionIdValue = sessionId != -1 ? sessionId : 0;
                final app.util.StateUpdater sessionState = instanceManagerState.sessionState;
                sessionState.value = sessionIdValue;
                Handler handlerWrapper = sessionState.handler;
                ValueTask task = new ValueTask(sessionState, sessionIdValue, 9);
                // Posting is skipped once the handler's looper thread has died, but the value has
                // already been stored.
                if (handlerWrapper.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(task);
                }
                return;
            case 8:
                ((FlutterRenderer.d_2) target).getClass();
                return;
            case 9:
                AndroidConnectionStatusProvider.a((AndroidConnectionStatusProvider)target);
                return;
            case 10:
                CanvasStrategy.c((CanvasStrategy)target);
                return;
            case 11:
                SentryFlutterReplayRecorder.e((SentryFlutterReplayRecorder)target);
                return;
            case 12:
                final app.printing.PrintJobTracker watcher = (app.printing.PrintJobTracker)target;
                watcher.getClass();
                try {
                    // The loop ends only when running[0] turns false, and nothing on this thread
                    // does that. Any failure, the timeout included, is posted to the main thread
                    // as an error, and printJob is cleared in every case.
                    boolean[] running = {true};
                    // Polls the main thread every 200 ms until the job ends, giving up after 3000 attempts.
                    for (int i = 3000; running[0];) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new MainThreadTask(watcher, running, 19));
                        // The counter falls right after each post, so the 3000th post throws at
                        // once without waiting to see whether the job ended.
                        if (--i <= 0) {
                            throw new Exception("Timeout waiting for the job to finish");
                        } else if (running[0]) {
                            Thread.sleep(200L);
                        }
                    }
                } catch (Exception e) {
                    final Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.post(new MainThreadError(watcher, e, 16));
                }
                watcher.printJob = null;
                return;
            case 13:
                final codec.CountdownState state = (codec.CountdownState)target;
                // Under the lock, a shut-down state ignores the tick; otherwise the count drops by
                // one. Reaching exactly 0 completes the state, and going below 0 records an
                // IllegalStateException instead. Example: a count of 1 completes, and a count of 0
                // records the error.
                synchronized (state.lock) {
                    if (state.shutDown) {
                        return;
                    }
                    else {
                        final long l = state.pendingCount - 1L;
                        state.pendingCount = l;
                        if (l <= 0L) {
                            if (l < 0L) {
                                IllegalStateException e = new IllegalStateException();
                                synchronized (state.lock) {
                                    state.pendingError = e;
                                }
                            }
                            else {
                                state.complete();
                            }
                        }
                    }
                }
                return;
            case 14:
                // A new executor runs the posting task off the current thread; with a core size of
                // 0, its thread can end once idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                        .execute(new MainThreadPost((Context)target, 13));
                return;
            // Any kind above 14 or below 0 lands here.
            default:
                    androidx.media3.exoplayer.rtsp.f_2.x((androidx.media3.exoplayer.rtsp.f_2)target);
        }
    }
}
