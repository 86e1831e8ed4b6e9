/*
 * Runnable that holds one target object and a type code and, in run, casts the target to the class
 * that case expects and performs one action, such as showing a toast, sending lifecycle events or
 * recreating an activity. The target must match the type's cast, or run throws ClassCastException.
 * Every type outside 0 to 16 goes to the default branch, which only calls getClass on the target.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.profileinstaller.ProfileInstaller;

import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.flutter.SentryFlutterReplayRecorder;

import java.lang.reflect.Method;

public final class MainThreadPost implements Runnable {

    public final int type;

    public final Object target;

    public MainThreadPost(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((VideoEventListener.Dispatcher) this.target).dispatchEvent();
                return;
            case 1:
                Toast toast = ((F3.ToastHolder) this.target).toast;
                // A null toast is skipped.
                if (toast != null) {
                    toast.show();
                    return;
                }
                return;
            case 2:
                ((pigeon.PigeonResult) this.target).success(null);
                return;
            case 3:
                ((X2.StatusReporter) this.target).channel.success("none");
                return;
            case 4:
                ProcessLifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.newInstance;
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                int resumedCounter = owner.resumedCounter;
                LifecycleRegistry registry = owner.registry;
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP needs both no started
                // activity and a pause already sent, so a stop never comes before its pause.
                if (resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                    return;
                }
                return;
            case 5:
                platform.ReceiverRegistration.Receiver receiver = (platform.ReceiverRegistration.Receiver) this.target;
                // The state update is applied only while the registration is still marked as
                // registered.
                if (receiver.outer.registered) {
                    ((app.player.InstanceManagerState.Listener) receiver.listener).outer.updateState(3, false);
                    return;
                }
                return;
            case 6:
                ComponentActivity.f_2 drawnExecutor = (ComponentActivity.f_2) this.target;
                Runnable runnable = drawnExecutor.b;
                // The pending runnable runs at most once, because it is cleared right after
                // running.
                if (runnable != null) {
                    runnable.run();
                    drawnExecutor.b = null;
                    return;
                }
                return;
            case 7:
                AndroidConnectionStatusProvider.d((AndroidConnectionStatusProvider) this.target);
                return;
            case 8:
                PixelCopyStrategy.d((PixelCopyStrategy) this.target);
                return;
            case 9:
                SentryFlutterReplayRecorder.h((SentryFlutterReplayRecorder) this.target);
                return;
            case 10:
                app.dispatch.ChannelDispatcher listenerEvent = new app.dispatch.ChannelDispatcher(6);
                ((app.util.ListenerList) this.target).sendEvent(-1, listenerEvent);
                return;
            case 11:
                k0.TimedSession session = (k0.TimedSession) this.target;
                // Once 300,000 ms have been counted, the session is marked as timed out and the
                // counter restarts at 0; below that, nothing happens.
                if (session.elapsedTimeMs >= 300000) {
                    session.listener.outer.timedOut = true;
                    session.elapsedTimeMs = 0L;
                    return;
                }
                return;
            case 12:
                ((o0.LifecycleHost) this.target).refresh();
                return;
            case 13:
                r1.WriteExecutor writeExecutor = new r1.WriteExecutor();
                ProfileInstaller.DiagnosticsCallback diagnostics = ProfileInstaller.EMPTY_DIAGNOSTICS;
                // The profile is written with the empty diagnostics callback, so nothing is
                // reported.
                ProfileInstaller.writeProfile((Context) this.target, writeExecutor, diagnostics, false);
                return;
            case 14:
                androidx.media3.exoplayer.rtsp.f_2.x((androidx.media3.exoplayer.rtsp.f_2) this.target);
                return;
            case 15:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        // Reading the field initialises the recreator's static state.
                        Class<?> activityThreadClass = w.ActivityRecreator.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class<?> activityThreadClass = w.ActivityRecreator.activityThreadClass;
                        boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                        Method relaunchMethod = w.ActivityRecreator.requestRelaunchMethod;
                        // The reflective path needs the relaunch method on API 26 and 27, and at
                        // least one perform-stop method on every version below 28. Otherwise it
                        // drops to the plain recreate.
                        if ((!isApi26Or27 || relaunchMethod != null)
                                && (w.ActivityRecreator.performStopFallbackMethod != null
                                        || w.ActivityRecreator.performStopMethod != null)) {
                            try {
                                Object token = w.ActivityRecreator.tokenField.get(activity);
                                // Both the activity token and the activity thread must be
                                // non-null; if either is null, control falls through to the plain
                                // recreate.
                                if (token != null) {
                                    Object activityThread = w.ActivityRecreator.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        w.ActivityRecreator.LifecycleCheckCallbacks callbacks =
                                                new w.ActivityRecreator.LifecycleCheckCallbacks(activity);
                                        // The lifecycle callbacks are registered and the start
                                        // task is posted before the relaunch. Unregistering is
                                        // posted in finally, so the callbacks are removed even
                                        // when the relaunch call throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler mainHandler = w.ActivityRecreator.mainHandler;
                                        mainHandler.post(new w.RecreateStartTask(callbacks, token));
                                        try {
                                            if (isApi26Or27) {
                                                Integer zero = 0;
                                                Boolean no = Boolean.FALSE;
                                                // On API 26 and 27 the activity thread's relaunch
                                                // method is called through reflection with the token
                                                // and fixed arguments. Other versions call recreate
                                                // directly.
                                                relaunchMethod.invoke(activityThread, token, null, null, zero, no, null, null, no, no);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            mainHandler.post(new w.UnregisterCallbacksTask(application, callbacks));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Any failure falls back to a plain recreate below.
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            case 16:
                ((SsMediaSource) this.target).A();
                return;
            case 17:
                ((y0.Lifecycle) this.target).triggered = true;
                return;
            default:
                ((z.Container.Item) this.target).getClass();
                return;
        }
    }
}
