/*
 * Runs one deferred call chosen by an integer code, casting the stored target and payload to the
 * types that code expects. A caller builds the task with a code and posts or executes it, and
 * run() does the work on whichever thread runs it. The branches forward player results and errors,
 * page or cancel SQLite cursors, update a shared value and hop to its handler, release a wake
 * lock, pass audio routing changes on, and write bytes. Nothing checks that the code matches the
 * stored types, so a mismatch shows up only as a ClassCastException in run().
 */
package app.media;

import android.database.Cursor;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.PlaybackStateEvent;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;

import app.analytics.MetricsReporter;
import app.audio.AudioOutput;
import app.audio.BinaryChannelHandler;
import app.collect.Breadcrumb;
import media.bridge.VideoMediaController;
import app.events.RecordEventHandler;
import app.logging.LogLevel;
import app.messaging.MessageTask;
import app.operation.MethodOperation;
import app.parser.IndexMap;
import app.player.InstanceManagerState;
import app.player.ResultInfo;
import app.player.StateTransform;
import app.record.RecordState;
import app.source.Lifecycle;
import app.sqlite.CursorEntry;
import app.sqlite.Database;
import app.util.Constants;
import android.os.Handler;
import app.util.StateUpdater;
import app.util.ValueConsumer;
import app.util.WakeLockHelper;

import io.sentry.IScopes;
import io.sentry.SentryWrapper;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.flutter.SentryFlutterReplayRecorder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.tika.parser.external.ExternalParser;

import pigeon.MessageChannel;
import pigeon.PigeonArguments;
import pigeon.StreamChannel;

public final class CallbackTask implements Runnable {

    /**
     * Selects the branch in run(); the target and payload must have the types that branch casts
     * to.
     */
    public final int code;
    public final Object target;
    public final Object payload;

    /**
     * Fixes the code to 15, so run() writes the byte payload through the target; the breadcrumb
     * argument is not stored.
     */
    public CallbackTask(androidx.media3.exoplayer.rtsp.g_2.e_2 target, byte[] payload, Breadcrumb breadcrumb) {
        this.code = 15;
        this.target = target;
        this.payload = payload;
    }

    public CallbackTask(Object target, Object payload, int code) {
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only the cursor branch (code 3) uses this.
        CursorEntry pendingCursor = null;
        switch (code) {
            case 0: {
                // Calling getClass() on the handler makes a null target throw NullPointerException
                // before the result is sent to the notifier.
                FlutterHandler handler = (FlutterHandler) target;
                handler.getClass();
                String constant = Constants.TAG;
                ResultInfo result = (ResultInfo) payload;
                InstanceManagerState.Notifier.send(handler.listener.outer.notifyTarget, result);
                break;
            }
            case 1:
                // Calls the method named by target with the payload on the static channel and
                // passes no reply callback; if no channel is set, the call is skipped without
                // error.
                MessageChannel channel = VideoMediaController.channel;
                if (channel != null) {
                    channel.invoke((String) target, payload, null);
                }
                break;
            case 2:
                // The record state is emitted only when a listener has attached a sink; otherwise
                // the event is dropped.
                StreamChannel.Handler.Sink result = ((RecordEventHandler) target).eventSink;
                if (result != null) {
                    result.success(((RecordState) payload).value);
                }
                break;
            case 3: {
                Database holder = (Database) target;
                MethodOperation call = (MethodOperation) payload;
                PigeonArguments args = call.arguments;
                // Unboxing cursorId into an int throws NullPointerException when the argument is
                // missing.
                Integer cursorId = (Integer) args.argument("cursorId");
                int cursorIndex = cursorId;
                // Boolean.TRUE.equals treats a missing or non-boolean cancel as false, so such a
                // request asks for the next page.
                boolean cancel = Boolean.TRUE.equals(args.argument("cancel"));
                if (LogLevel.isVerbose(holder.logLevel)) {
                    Log.d("Sqflite", holder.logPrefix() + "cursor " + cursorIndex + (cancel ? " cancel" : " next"));
                }
                HashMap cursors = holder.cursors;
                // Cancel closes the cursor if it is still registered and always answers success
                // with null, so cancelling an unknown id is not an error.
                if (cancel) {
                    CursorEntry cursor = (CursorEntry) cursors.get(cursorId);
                    if (cursor != null) {
                        holder.closeCursor(cursor);
                    }
                    call.success(null);
                } else {
                    CursorEntry cursor = (CursorEntry) cursors.get(cursorId);
                    int hasMore = 0;
                    closePending: {
                        try {
                            try {
                                if (cursor == null) {
                                    throw new IllegalStateException("Cursor " + cursorIndex + " not found");
                                }
                                Cursor rawCursor = cursor.cursor;
                                HashMap map = Database.readPage(rawCursor, cursor.pageSize);
                                // More rows remain only when, after this page, the cursor is
                                // neither on its last row nor past it.
                                if (!rawCursor.isLast() && !rawCursor.isAfterLast()) {
                                    hasMore = 1;
                                }
                                if (hasMore != 0) {
                                    // The cursorId is returned only while rows remain, so a
                                    // response without it tells the caller the cursor is finished.
                                    map.put("cursorId", cursorId);
                                }
                                call.success(map);
                                // Leaving here keeps the cursor open for the next request; the
                                // exhausted case falls through to the close below.
                                if (hasMore != 0) {
                                    break;
                                }
                            } catch (Exception ex) {
                                // Failures, including an unknown cursor id, are reported to the
                                // caller through handleException, and a known cursor is closed so
                                // a failed read does not leave it open.
                                holder.handleException(ex, call);
                                if (cursor != null) {
                                    holder.closeCursor(cursor);
                                } else {
                                    pendingCursor = cursor;
                                }
                                if (hasMore == 0 && pendingCursor != null) {
                                    break closePending;
                                }
                                break;
                            }
                        } catch (Throwable th) {
                            // For any other throwable the cursor is closed, unless a page with
                            // more rows was already delivered, and the throwable is then rethrown.
                            if (hasMore == 0 && cursor != null) {
                                holder.closeCursor(cursor);
                            }
                            throw th;
                        }
                        // Reached after the last page was sent: the cursor is exhausted and is
                        // closed here.
                        holder.closeCursor(cursor);
                        break;
                    }
                    holder.closeCursor(pendingCursor);
                }
                break;
            }
            case 4: {
                StateUpdater holder = (StateUpdater) target;
                Object previous = holder.value;
                // The transform runs on this thread and its result is stored at once; delivery
                // happens later through a MediaResultPost with code 7 on the updater's handler.
                Object next = holder.value = ((StateTransform) payload).apply(previous);
                MediaResultPost post = new MediaResultPost(holder, next, 7);
                Handler looper = holder.handler;
                // If the handler's looper thread has died, nothing is posted, so the new value is
                // stored but never delivered.
                if (looper.getLooper().getThread().isAlive()) {
                    looper.post(post);
                }
                break;
            }
            case 5: {
                WakeLockHelper.LockState holder = (WakeLockHelper.LockState) target;
                AtomicBoolean flag = (AtomicBoolean) payload;
                // Runs under the lock state's monitor, and the wake lock is released only if the
                // flag is still true here, so clearing the flag before this runs skips the
                // release.
                synchronized (holder) {
                    if (flag.get()) {
                        PowerManager.WakeLock wakeLock = holder.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                break;
            }
            // Codes 6 to 9 pass target and payload unchanged to static helpers of the
            // error-reporting library.
            case 6:
                SentryWrapper.a((IScopes) target, (Runnable) payload);
                break;
            case 7:
                SentryFrameMetricsCollector.c((SentryFrameMetricsCollector) target, (Window) payload);
                break;
            case 8:
                PersistingScopeObserver.l((PersistingScopeObserver) target, (Runnable) payload);
                break;
            case 9:
                SentryFlutterReplayRecorder.a((SentryFlutterReplayRecorder) target, (ScreenshotRecorderConfig) payload);
                break;
            case 10: {
                // Reports the event to the reporter's playback session, on whatever thread runs
                // this task.
                PlaybackStateEvent event = (PlaybackStateEvent) payload;
                ((MetricsReporter) target).playbackSession.reportPlaybackStateEvent(event);
                break;
            }
            case 11:
                // Passes the codec exception to the collector of the listener's outer state; a
                // null target throws at getClass().
                BinaryChannelHandler handler = (BinaryChannelHandler) target;
                handler.getClass();
                String constant = Constants.TAG;
                InstanceManagerState.Listener listener = handler.listener;
                Exception exception = (Exception) payload;
                listener.outer.collector.onCodecError(exception);
                break;
            case 12: {
                AudioOutput.RoutingListener holder = (AudioOutput.RoutingListener) target;
                holder.getClass();
                // When no device is routed, nothing is posted; otherwise the device goes to
                // MediaResultPost code 20 on the listener's handler, which acts only if the device
                // changed.
                AudioDeviceInfo routedDevice = ((AudioRouting) payload).getRoutedDevice();
                if (routedDevice != null) {
                    holder.handler.post(new MediaResultPost(holder, routedDevice, 20));
                }
                break;
            }
            case 13:
                ExternalParser.b((Process) target, (InputStream) payload);
                break;
            case 14: {
                MessageTask holder = (MessageTask) target;
                // The callback receives the task itself along with the string payload.
                holder.callback.onMessage(holder, (String) payload);
                break;
            }
            case 15: {
                androidx.media3.exoplayer.rtsp.g_2.e_2 holder = (androidx.media3.exoplayer.rtsp.g_2.e_2) target;
                byte[] bytes = (byte[]) payload;
                holder.getClass();
                // A failed write is not rethrown: it is passed to onSendingFailed of the outer
                // object's connection unless that outer object's f flag is set, in which case it
                // is ignored.
                try {
                    holder.a.write(bytes);
                } catch (Exception ex) {
                    if (!holder.this$0.f) {
                        androidx.media3.exoplayer.rtsp.d_2.b_2 connection = holder.this$0.a;
                        connection.onSendingFailed(ex);
                    }
                }
                break;
            }
            case 16:
                ((ValueConsumer) target).accept(payload);
                break;
            // Every code outside 0 to 16 lands here, so the target must be a Lifecycle and the
            // payload an IndexMap.
            default:
                ((Lifecycle) target).handle((IndexMap) payload);
                break;
        }
    }
}
