/*
 * Runs one deferred action chosen by an integer code, casting target and payload to the types that
 * code expects. FlutterHandler.notifyFormat posts code 0, which records a video size; CallbackTask
 * posts code 7, which delivers a StateUpdater value, and code 20, which applies an audio routing
 * change. Code 1 is long-running: it drives a whole recording loop on the thread that runs it
 * until the task stops. Any code above 21 falls to the default font-loaded callback.
 */
package app.media;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.MediaFormat;
import android.media.metrics.TrackChangeEvent;
import android.util.Log;

import androidx.activity.ComponentActivity;

import app.analytics.MetricsReporter;
import app.audio.AudioOutput;
import app.audio.AudioPipeline;
import app.audio.BinaryChannelHandler;
import app.audio.CapabilitiesWatcher;
import app.audio.DeviceCapabilities;
import kotlin.jvm.internal.Intrinsics;
import app.codec.AudioEncoder;
import app.common.FrameSize;
import app.encoder.EncoderFactory;
import app.events.RecordEventHandler;
import app.fonts.FontLoader;
import app.messaging.MessageTask;
import app.navigation.BackDispatcher;
import app.operation.MethodOperation;
import app.player.DecodeStats;
import app.player.InstanceManagerState;
import app.record.AudioSource;
import app.record.RecordConfig;
import app.record.RecordState;
import app.recorder.RecordController;
import app.recorder.RecordTask;
import app.sqlite.Database;
import android.util.Pair;
import app.util.Constants;
import app.util.StateUpdater;
import app.webview.bridge.ResultCallback;

import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.ShutdownHookIntegration;
import io.sentry.SpanContext;
import io.sentry.android.core.ActivityFramesTracker;
import io.sentry.android.core.anr.AnrProfileManager;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.SentryId;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import pigeon.PigeonResult;
import pigeon.StreamChannel;

public final class MediaResultPost implements Runnable {

    public final int code;
    public final Object target;
    public final Object payload;

    public MediaResultPost(Object target, Object payload, int code) {
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0: {
                FlutterHandler handler = (FlutterHandler) target;
                handler.getClass();
                String constant = Constants.TAG;
                InstanceManagerState outer = handler.listener.outer;
                // The size is stored on the outer state before event 25 is sent, so listeners that
                // read videoSize see the new value.
                FrameSize format =
                        outer.videoSize = (FrameSize) payload;
                ResultCallback callback = new
                        ResultCallback(format, 24);
                outer.listeners.sendEvent(25, callback);
                break;
            }
            case 1:
                RecordTask task = (RecordTask) target;
                RecordController sink = task.controller;
                // The latch is counted down once recording has started and again in finally, so a
                // waiting caller is released whether start succeeds or fails.
                CountDownLatch latch = (CountDownLatch) payload;
                try {
                    EncoderFactory factory = task.encoderFactory();
                    RecordConfig source = task.config;
                    // The factory returns the encoder and its MediaFormat as a pair, and the audio
                    // source is built from the config and that format.
                    Pair pair = factory.create(source, task);
                    AudioEncoder encoder =
                            (AudioEncoder) pair.first;
                    MediaFormat format = (MediaFormat) pair.second;
                    AudioSource audioSource = new AudioSource(source, format);
                    task.audioSource = audioSource;
                    // Recording starts before the encoder does, and the started flag is set only
                    // after both calls returned.
                    audioSource.audioRecord.startRecording();
                    task.encoder = encoder;
                    Intrinsics.checkNotNull(encoder);
                    encoder.start();
                    task.started.set(true);
                    AtomicBoolean paused =
                            task.paused;
                    paused.set(false);
                    Semaphore resume = task.resumeSignal;
                    resume.release();
                    sink.stateListener.onStateChanged(RecordState.RECORD);
                    latch.countDown();
                    // Each pass either waits while paused or reads one buffer and encodes it; an
                    // empty read is skipped without encoding.
                    while (task.isRunning()) {
                        if (task.encoder != null && paused.get()) {
                            // Reports PAUSE and then blocks on resumeSignal until a permit is
                            // released; after waking it rechecks isRunning and paused, so a pass
                            // that is still paused reports PAUSE again.
                            sink.stateListener.onStateChanged(RecordState.PAUSE);
                            resume.acquire();
                            continue;
                        }
                        AudioSource src = task.audioSource;
                        Intrinsics.checkNotNull(src);
                        byte[] bytes = src.read();
                        if (bytes.length == 0) continue;
                        AudioEncoder current = task.encoder;
                        Intrinsics.checkNotNull(current);
                        current.encode(bytes);
                    }
                } catch (Exception ex) {
                    sink.onError(ex);
                } finally {
                    latch.countDown();
                    task.release();
                }
                break;
            case 2:
                StreamChannel.Handler.Sink result = ((RecordEventHandler) target).eventSink;
                if (result != null) {
                    // The exception is sent as error code -1 with its message, and only when a
                    // sink is attached.
                    Throwable exception = (Exception) payload;
                    result.error("-1", exception.getMessage(), exception);
                }
                break;
            case 3:
                // The full stack trace is passed as the error details.
                String stackTraceString = Log.getStackTraceString((Exception) payload);
                ((PigeonResult) target).error("UNEXPECTED_ERROR", "Unexpected error", stackTraceString);
                break;
            case 4:
                ((Database) target).execute(
                        (MethodOperation) payload);
                break;
            case 5:
                androidx.fragment.app.J_2 owner = (androidx.fragment.app.e_2) target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                androidx.fragment.app.J_2.c_2 operation = (androidx.fragment.app.J_2.c_2) payload;
                Intrinsics.checkNotNullParameter(operation, "$operation");
                owner.a(operation);
                break;
            case 6:
                ((ComponentActivity) target).addObserverForBackInvoker(
                        (BackDispatcher) payload);
                break;
            case 7:
                StateUpdater holder = (StateUpdater) target;
                // Delivers only when the decrement reaches zero: with a count of 3, the first two
                // runs leave 2 and 1 and skip, and only the third run's payload is delivered.
                if (--holder.pendingCount == 0) {
                    holder.deliver(payload);
                }
                break;
            // Codes 8 to 16 pass target and payload unchanged to static helpers of the
            // error-reporting library.
            case 8:
                ShutdownHookIntegration.d((IScopes) target, (SentryOptions) payload);
                break;
            case 9:
                ActivityFramesTracker.e((ActivityFramesTracker) target, (Activity) payload);
                break;
            case 10:
                AnrProfilingIntegration.b((AnrProfilingIntegration) target, (AnrProfileManager) payload);
                break;
            case 11:
                NdkScopeObserver.f((NdkScopeObserver) target, (SpanContext) payload);
                break;
            case 12:
                NdkScopeObserver.d((NdkScopeObserver) target, (String) payload);
                break;
            case 13:
                ReplayExecutorService.a((Runnable) target, (ReplayExecutorService) payload);
                break;
            case 14:
                PersistingScopeObserver.f((PersistingScopeObserver) target, (SentryId) payload);
                break;
            case 15:
                PersistingScopeObserver.h((PersistingScopeObserver) target, (String) payload);
                break;
            case 16:
                PersistingScopeObserver.a((PersistingScopeObserver) target, (Map) payload);
                break;
            case 17: {
                TrackChangeEvent event = (TrackChangeEvent) payload;
                ((MetricsReporter) target).playbackSession.reportTrackChangeEvent(event);
                break;
            }
            case 18:
                BinaryChannelHandler handler2 = (BinaryChannelHandler) target;
                DecodeStats arg = (DecodeStats) payload;
                handler2.getClass();
                // The empty block waits until no other thread holds the stats' monitor, and it
                // orders updates made under that monitor before the stats are passed on.
                synchronized (arg) {
                }
                InstanceManagerState.Listener listener = handler2.listener;
                String constant2 = Constants.TAG;
                listener.outer.collector.onDecoderDisabled(arg);
                break;
            case 19:
                BinaryChannelHandler handler3 = (BinaryChannelHandler) target;
                handler3.getClass();
                String constant3 = Constants.TAG;
                handler3.listener.outer.collector.onDecoderReleased(
                        (String) payload);
                break;
            case 20: {
                AudioOutput.RoutingListener holder2 = (AudioOutput.RoutingListener) target;
                // Acts only while the listener still holds a routing and a capabilities watcher
                // exists.
                if (holder2.routing != null) {
                    CapabilitiesWatcher h = ((AudioPipeline.Callback) holder2.owner).outer.capabilitiesWatcher;
                    if (h != null) {
                        AudioDeviceInfo device = (AudioDeviceInfo) payload;
                        // The device is applied only when it differs from the one stored; the
                        // capabilities are then resolved again from context, attributes and the
                        // new device.
                        if (!device.equals(h.routedDevice)) {
                            h.routedDevice = device;
                            h.onChanged(DeviceCapabilities.resolve(h.context, h.attributes, device));
                        }
                    }
                }
                break;
            }
            case 21:
                MessageTask holder3 = (MessageTask) target;
                holder3.callback.onMessage(holder3, (String) payload);
                break;
            // Every code outside 0 to 21 lands here, so the target must be a FontLoader.Callback
            // and the payload a Typeface.
            default:
                ((FontLoader.Callback) target).onFontLoaded((Typeface) payload);
                break;
        }
    }
}
