/*
 * Packs a target object, an argument and a kind number into one Runnable, so many unrelated
 * callbacks share a single class. run casts target and argument according to kind and takes one
 * action. These include relaying a JavaScript channel message over a pigeon channel, forwarding
 * video size, decode statistics, results, events or network events, and starting a lock thread.
 * They also include delivering a queued player message, handing scope data to Sentry helpers, or
 * polling a print job. A target or argument that does not match its kind fails with
 * ClassCastException only when run executes.
 */
package app.dispatch;

import android.media.metrics.NetworkEvent;
import android.net.Uri;
import android.print.PrintJob;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;

import app.webview.WebViewCallbacks;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.control.MainThreadResult;
import ssdp.SsdpDiscovery;
import app.event.DispatchEvent;
import app.common.FrameSize;
import app.media.FlutterHandler;
import app.media.WifiLockRunnable;
import pigeon.ChannelCall;
import pigeon.ChannelCodec;
import app.analytics.MetricsReporter;
import app.player.InstanceManagerState;
import app.player.PlaybackFailure;
import app.player.DecodeStats;
import app.player.PlayerInternal;
import app.player.QueuedMessage;
import app.printing.PrintCallback;
import app.printing.PrintJobTracker;
import app.audio.BinaryChannelHandler;
import app.transfer.EventDispatcher;
import app.util.LogUtil;
import app.media.DefaultVideoSink;

import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.ISentryExecutorService;
import io.sentry.Scopes;
import io.sentry.SentryOptions;
import io.sentry.ShutdownHookIntegration;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.User;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that performs one of several callbacks, chosen by {@code kind},
 * on {@code target} with {@code argument}.
 */
public final class MainThreadTask implements Runnable {
    /**
     * Selects the branch in run; values 0 to 18 have their own cases, and any other value runs the
     * print job poll.
     */
    public final int kind;
    /**
     * Receiver of the action; its expected class depends on kind, for example JavaScriptBridge for
     * 0 and PrintJobTracker for the default branch.
     */
    public final Object target;
    /**
     * Per-kind payload, such as the message string, a FrameSize, an AtomicBoolean or a one-element
     * boolean array.
     */
    public final Object argument;

    /**
     * Parameter order is target, argument, kind, unlike DispatchLambda, whose constructor takes
     * the object first and the kind second.
     */
    public MainThreadTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ResultMapper response = new ResultMapper(0);
                JavaScriptBridge bridge = (JavaScriptBridge) this.target;
                WebViewInstanceHostBase api = bridge.owner;
                // These getClass calls, here and in later cases, only force a NullPointerException
                // when the object is null.
                api.getClass();
                String message = (String) this.argument;
                Intrinsics.checkNotNullParameter(message, "messageArg");
                InstanceHostBase registrar = api.registrar;
                registrar.getClass();
                // The message is relayed only while the bridge is still registered in the instance
                // manager; otherwise run returns before any channel message is sent.
                if (!registrar.instanceManager.containsInstance(bridge)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec codec = registrar.codec();
                // Sends the bridge and the message as a two-element list on the named pigeon
                // channel; the reply goes to a WebViewCallbacks that wraps the ResultMapper
                // created above.
                new ChannelCall<>(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null).send(CollectionsKt.listOf(bridge, message), new WebViewCallbacks(3, response));
                return;
            }
            case 1:
                ((DefaultVideoSink.FormatHolder) this.target).sink.listener.onVideoSizeChanged((FrameSize) this.argument);
                return;
            case 2: {
                FlutterHandler handler = (FlutterHandler) this.target;
                handler.getClass();
                InstanceManagerState state = handler.listener.outer;
                state.getClass();
                // Kinds 2 and 18 reach the same collector through handler.listener.outer; this
                // case reports the statistics, and kind 18 releases them.
                state.collector.report((DecodeStats) this.argument);
                return;
            }
            case 3:
                ((MainThreadResult) this.target).result.success(this.argument);
                return;
            case 4:
                ((SsdpDiscovery) this.target).callback.success((String) this.argument);
                return;
            case 5: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                // The event is dispatched on whatever thread runs this task.
                dispatcher.dispatch((DispatchEvent) this.argument);
                return;
            }
            case 6:
                // Target and URI are passed unchanged to the pool's static helper.
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.target, (Uri) this.argument);
                return;
            case 7: {
                app.util.WifiLockHelper.LockState lockHolder = ((app.util.WifiLockHelper) this.target).handle;
                lockHolder.getClass();
                AtomicBoolean enabled = (AtomicBoolean) this.argument;
                // The flag is read when the task runs, not when it was created, so clearing it in
                // between keeps the thread from starting.
                if (enabled.get()) {
                    // The work runs on a new named thread rather than on the thread running this
                    // task.
                    new Thread(new WifiLockRunnable(lockHolder, enabled, 12), "ExoPlayer:WifiLockManager").start();
                }
                return;
            }
            case 8: {
                QueuedMessage message = (QueuedMessage) this.argument;
                ((PlayerInternal) this.target).getClass();
                try {
                    synchronized (message) {
                    }
                    try {
                        // Delivers type and payload to the message's own target; the finally marks
                        // the message processed even when handleMessage throws.
                        message.target.handleMessage(message.type, message.payload);
                        return;
                    } finally {
                        message.markProcessed(true);
                    }
                } catch (PlaybackFailure failure) {
                    // A PlaybackFailure is logged and rethrown unchecked, after the message has
                    // already been marked processed.
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                    throw new RuntimeException(failure);
                }
            }
            case 9:
                // Cases 9 to 16 forward target and argument unchanged to static helpers of the
                // Sentry classes.
                Scopes.b((Scopes) this.target, (ISentryExecutorService) this.argument);
                return;
            case 10:
                ShutdownHookIntegration.a((ShutdownHookIntegration) this.target, (SentryOptions) this.argument);
                return;
            case 11:
                SentryFrameMetricsCollector.a((SentryFrameMetricsCollector) this.target, (ILogger) this.argument);
                return;
            case 12:
                NdkScopeObserver.e((NdkScopeObserver) this.target, (Breadcrumb) this.argument);
                return;
            case 13:
                NdkScopeObserver.b((NdkScopeObserver) this.target, (User) this.argument);
                return;
            case 14:
                PersistingScopeObserver.m((PersistingScopeObserver) this.target, (Contexts) this.argument);
                return;
            case 15:
                PersistingScopeObserver.c((PersistingScopeObserver) this.target, (User) this.argument);
                return;
            case 16:
                PersistingScopeObserver.i((PersistingScopeObserver) this.target, (Request) this.argument);
                return;
            case 17: {
                NetworkEvent event = (NetworkEvent) this.argument;
                ((MetricsReporter) this.target).playbackSession.reportNetworkEvent(event);
                return;
            }
            case 18: {
                BinaryChannelHandler handler = (BinaryChannelHandler) this.target;
                handler.getClass();
                InstanceManagerState state = handler.listener.outer;
                state.getClass();
                // Releases the statistics that kind 2 reports through the same collector.
                state.collector.release((DecodeStats) this.argument);
                return;
            }
            default: {
                // Polls the tracker's print job; states 5, 7 and 6 each report once to the
                // callback and clear pending[0], while any other state leaves both untouched.
                PrintJobTracker tracker = (PrintJobTracker) this.target;
                PrintJob printJob = tracker.printJob;
                int state;
                // A missing print job is treated as state 6, so it ends with the Unable to print
                // message.
                if (printJob == null) {
                    state = 6;
                } else {
                    state = printJob.getInfo().getState();
                }
                boolean[] pending = (boolean[]) this.argument;
                PrintCallback callback = tracker.callback;
                if (state == 5) {
                    // State 5 is the only outcome reported as success.
                    callback.onFinished(tracker, true, null);
                    pending[0] = false;
                } else if (state == 7) {
                    callback.onFinished(tracker, false, null);
                    pending[0] = false;
                } else if (state == 6) {
                    // State 6 is the only outcome that carries an error message.
                    callback.onFinished(tracker, false, "Unable to print");
                    pending[0] = false;
                }
                return;
            }
        }
    }
}
