/*
 * Runnable that pairs a type code with two captured objects and, in run, casts them to the classes
 * that case expects and performs one action, such as forwarding an exception, completing a result
 * with an error or running a queued step. The objects must match the type's casts, or run throws
 * ClassCastException. Every type outside 0 to 16 goes to the default branch.
 */
package app.media;

import android.app.Activity;
import android.media.metrics.PlaybackErrorEvent;
import android.print.PrintJob;
import android.util.Log;
import android.view.View;

import app.util.WakeLockHelper;

import io.sentry.android.core.ActivityFramesTracker;
import io.sentry.android.core.AppState;
import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.cache.PersistingScopeObserver;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

public final class MainThreadError implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public MainThreadError(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((VideoEventListener.Dispatcher) this.first).dispatchChange((b0.VideoInfo) this.second);
                return;
            case 1:
                Exception exception = (Exception) this.second;
                ((FlutterHandler) this.first).listener.outer.collector.reportError(exception);
                return;
            case 2:
                ((pigeon.PigeonResult) this.first).error("UNEXPECTED_ERROR", "Unexpected error", Log.getStackTraceString((Exception) this.second));
                return;
            case 3:
                ((V2.Processor) this.first).process((W2.Entry) this.second);
                return;
            case 4:
                V2.Sequencer sequencer = (V2.Sequencer) this.first;
                sequencer.getClass();
                V2.Step step = (V2.Step) this.second;
                // The step's action runs first. Then it is recorded as current, and only then is
                // onAdvance run, so the callback sees the updated step.
                step.action.run();
                sequencer.current = step;
                sequencer.onAdvance.run();
                return;
            case 5:
                androidx.fragment.app.J_2 controller = (androidx.fragment.app.J_2) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                androidx.fragment.app.J_2.c_2 operation = (androidx.fragment.app.J_2.b_2) this.second;
                // The view is passed on only while the controller's collection still contains this
                // operation; otherwise the run does nothing.
                if (controller.b.contains(operation)) {
                    androidx.fragment.app.J_2.c_2.b_2 finalState = operation.a;
                    View view = operation.c.F;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "operation.fragment.mView");
                    finalState.a(view, controller.a);
                    return;
                }
                return;
            case 6:
                WakeLockHelper.LockState handle = ((WakeLockHelper) this.first).handle;
                handle.getClass();
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                // A background thread is started only if the flag is still true when this runs.
                if (atomicBoolean.get()) {
                    new Thread(new CallbackTask(handle, atomicBoolean, 5), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            case 7:
                ActivityFramesTracker.b((ActivityFramesTracker) this.first, (Activity) this.second);
                return;
            case 8:
                AppState.b((AppState) this.first, (AppState.LifecycleObserver) this.second);
                return;
            case 9:
                FeedbackShakeIntegration.d((FeedbackShakeIntegration) this.first, (Activity) this.second);
                return;
            case 10:
                PersistingScopeObserver.e((PersistingScopeObserver) this.first, (Map) this.second);
                return;
            case 11:
                PersistingScopeObserver.d((PersistingScopeObserver) this.first, (Collection) this.second);
                return;
            case 12:
                ((app.analytics.MetricsReporter) this.first).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.second);
                return;
            case 13:
                app.audio.BinaryChannelHandler channelHandler = (app.audio.BinaryChannelHandler) this.first;
                channelHandler.getClass();
                app.player.InstanceManagerState.Listener callbacks = channelHandler.listener;
                H.Checks checks = (H.Checks) this.second;
                callbacks.outer.collector.report(checks);
                return;
            case 14:
                app.audio.BinaryChannelHandler updateHandler = (app.audio.BinaryChannelHandler) this.first;
                updateHandler.getClass();
                app.player.InstanceManagerState.Listener stateCallbacks = updateHandler.listener;
                i0.StateUpdate update = (i0.StateUpdate) this.second;
                app.player.InstanceManagerState.Dispatch.apply(stateCallbacks.outer.events, update);
                return;
            case 15:
                AsyncProcessor.a((AsyncProcessor) this.first, (TotalCounter) this.second);
                return;
            case 16:
                app.printing.PrintJobTracker printTask = (app.printing.PrintJobTracker) this.first;
                PrintJob printJob = printTask.printJob;
                boolean completed = true;
                // completed is true only when a print job exists and reports itself completed; the
                // exception's message goes to the callback as well.
                if (printJob == null || !printJob.isCompleted()) {
                    completed = false;
                }
                printTask.callback.onFinished(printTask, completed, ((Exception) this.second).getMessage());
                return;
            default:
                r0.TaskRunner runner = (r0.TaskRunner) this.first;
                // The tracker is started before the lock is taken; prepare and the task then run
                // together under the guard's lock.
                runner.tracker.start();
                r0.Guard guard = runner.guard;
                Runnable task = (Runnable) this.second;
                synchronized (guard.lock) {
                    guard.prepare();
                    task.run();
                }
                return;
        }
    }
}
