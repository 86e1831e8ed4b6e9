/*
 * Runs one of several unrelated actions on a single target, chosen by an integer kind code, once
 * per run. Kind 0 tells a video sink's listener that a frame is ready. Other kinds complete a
 * result with an empty map, fire a ready callback, prefetch a font manager, quit a handler thread
 * or notify a lifecycle callback. Pairing a kind with a target of the wrong type makes run throw
 * ClassCastException.
 */
package app.media;

import android.os.HandlerThread;

import androidx.media3.exoplayer.dash.DashMediaSource;

import com.chuanglan.shanyan_sdk.c0_2;

import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider;
import io.sentry.android.core.performance.AppStartMetrics;
import io.sentry.flutter.SentryFlutterReplayRecorder;
import io.sentry.metrics.MetricsBatchProcessor;

import java.util.HashMap;

import callbacks.CallbackRegistry;
import fluttersetup.FlutterSetup;
import pigeon.PigeonResult;
import app.source.Lifecycle;
import app.source.LifecycleHost;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Posted by DefaultVideoSink.handleInputBuffer through the sink's current executor for every
            // accepted frame.
            case 0:
                ((DefaultVideoSink) target).listener.onFrameAvailableForRendering();
                return;
            case 1:
                // Completes the pending result with a new empty map, so the receiver gets no
                // entries rather than null.
                HashMap<String, Object> methodResultMap = new HashMap<String, Object>();
                ((PigeonResult)target).success(methodResultMap);
                return;
            case 2:
                c0_2.c((c0_2)target);
                return;
            case 3:
                ((CallbackRegistry.ReadyCallback)target).onReady();
                return;
            case 4:
                ((FlutterSetup)target).loader.flutterJni.prefetchDefaultFontManager();
                return;
            case 5:
                AssetsModulesLoader.a((AssetsModulesLoader)target);
                return;
            case 6:
                AndroidConnectionStatusProvider.b((AndroidConnectionStatusProvider)target);
                return;
            case 7:
                AppStartMetrics.b((AppStartMetrics)target);
                return;
            case 8:
                SentryFlutterReplayRecorder.n((SentryFlutterReplayRecorder)target);
                return;
            case 9:
                MetricsBatchProcessor.a((MetricsBatchProcessor)target);
                return;
            case 10:
                ((DashMediaSource)target).F();
                return;
            // Quitting ends the thread's looper, and messages still queued are dropped.
            case 11:
                ((HandlerThread)target).quit();
                return;
            // Any kind above 11 or below 0 lands here. A released lifecycle is skipped; otherwise
            // its callback has to be set, since getClass throws NullPointerException on null.
            default:
                Lifecycle lifecycle = ((Lifecycle)target);
                if (!lifecycle.released) {
                    LifecycleHost.Callback callback = lifecycle.callback;
                    callback.getClass();
                    callback.onChanged(lifecycle);
                }
        }
    }
}
