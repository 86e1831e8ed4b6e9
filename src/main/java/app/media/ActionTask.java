/*
 * Runs one of many unrelated actions on a single target object, chosen by an integer kind code, so
 * one class can serve as many small callbacks posted to executors or handlers. The constructor
 * stores the target and the kind, and run casts the target to the type that kind expects and
 * performs that action once. Each kind must be paired with a target of the matching type, or the
 * cast in run throws ClassCastException.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.media3.exoplayer.dash.DashMediaSource;

import co.dianwan.engbb.MainActivity;

import io.sentry.android.core.AndroidProfiler;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.flutter.SentryFlutterReplayRecorder;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import ssdp.SsdpDiscovery;

import app.dispatch.InstanceHostBase;

public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 12 are matched explicitly; any other value, negatives included, falls to the
        // default branch, which treats the target as a loader task.
        switch (kind) {
            // Kind 0 reads the owning sink's listener when the task runs, not when it is created,
            // so a listener installed after posting still gets the first-frame event.
            case 0:
                ((DefaultVideoSink.FormatHolder)target).sink.listener.onFirstFrameRendered();
                return;
            // Kind 1 only decrements the host's pending counter; nothing here checks it against
            // zero.
            case 1:
                ((InstanceHostBase)target).pendingCount--;
                return;
            case 2:
                final MainActivity _this = (MainActivity) target;
                final View currentView = _this.overlayView;
                // The overlay is removed only when its parent is a ViewGroup, but the field is
                // cleared either way, so a second run finds null and does nothing.
                ViewGroup parentView = null;
                ViewParent parent = currentView != null ? currentView.getParent() : null;
                if (parent instanceof ViewGroup) {
                    parentView = (ViewGroup) parent;
                }
                if (parentView != null) {
                    parentView.removeView(_this.overlayView);
                }
                _this.overlayView = null;
                return;
            case 3:
                final SsdpDiscovery ssdpDiscovery = (SsdpDiscovery) target;
                // Resets both request counters and cancels any scheduled task, nulling it so a
                // later run has nothing to cancel.
                ssdpDiscovery.requestCount = 0;
                ssdpDiscovery.lastRequestTime = 0L;
                if (ssdpDiscovery.task != null) {
                    ssdpDiscovery.task.cancel();
                    ssdpDiscovery.task = null;
                }
                return;
            case 4:
                ComponentActivity ca = (ComponentActivity)target;
                // Back press goes to the activity's superclass handling. Two framework failures,
                // matched by exact message (state already saved, and a missing fragment host
                // handler), are swallowed; any other exception is rethrown.
                try {
                    ComponentActivity.access$onBackPressed$s1027565324(ca);
                } catch (IllegalStateException e) {
                    if (!Intrinsics.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!Intrinsics.areEqual(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                return;
            case 5:
                ((io.flutter.plugin.platform.o_2)target).f(false);
                return;
            case 6:
                AndroidProfiler.a((AndroidProfiler)target);
                return;
            case 7:
                AnrProfilingIntegration.a((AnrProfilingIntegration)target);
                return;
            case 8:
                ((RootViewsSpy.Companion) null).a((RootViewsSpy)target);
                return;
            case 9:
                PersistingScopeObserver.g((PersistingScopeObserver)target);
                return;
            case 10:
                SentryFlutterReplayRecorder.f((SentryFlutterReplayRecorder)target);
                return;
            case 11:
                // Creates an event, sends it under code 1028 with a WebViewHandler built from that
                // same event, and then flushes the collector's listeners.
                final app.analytics.EventCollector collector = (app.analytics.EventCollector)target;
                analytics.AnalyticsListener.EventTime event = collector.newEvent();
                collector.sendEvent(event, 1028, new app.webview.WebViewHandler(event, 22));
                collector.listeners.flush();
                return;
            case 12:
                DashMediaSource dashMediaSource = (DashMediaSource)target;
                dashMediaSource.getClass();
                // Any exception from the call is wrapped in an IOException and stored on the
                // source instead of being thrown on the thread running this task.
                try {
                    dashMediaSource.D(false);
                } catch (Exception e) {
                    dashMediaSource.C = new IOException(e);
                }
                return;
            default:
                ((loading.Loader.Task) target).finish();
        }
    }
}
