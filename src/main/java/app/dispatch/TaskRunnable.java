/*
 * Runs one of nine deferred jobs chosen by the selector, with up to three untyped arguments.
 * Selector 0 forwards onLoadResource to the Flutter side over a pigeon channel, but only while the
 * instance is still registered. Selector 1 applies a locale tag to a database and completes a
 * pigeon result. Selector 2 builds a breadcrumb and dispatches it with a tracking payload. The
 * default branch forwards an audio format change, and selectors 3 to 7 forward to Sentry helpers;
 * a dedicated constructor fixes selector 5 for the NDK scope observer.
 */
package app.dispatch;

import android.webkit.WebView;

import app.audio.BinaryChannelHandler;

import kotlin.collections.CollectionsKt;


import engine.CallbackArgs;
import app.player.InstanceManagerState;
import engine.ScopeManager;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.IScopes;
import io.sentry.ISpan;
import io.sentry.ReplayRecording;
import io.sentry.SentryOptions;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.AndroidContinuousProfiler;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.ReplayCache;
import io.sentry.android.replay.util.PersistableLinkedList;

import java.util.Locale;

import pigeon.ChannelCodec;
import pigeon.ChannelCall;
import pigeon.PigeonArguments;
import pigeon.PigeonResult;

import app.common.Format;

import app.sqlite.Database;

import tracing.Breadcrumb;
import tracing.SpanHolder;

import tracking.TrackingChannel;

/**
 * Deferred task whose behaviour is chosen by {@code selector}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 7 pick a named branch; any other value runs the audio-format branch.
     */
    public final int selector;
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * Shortcut for selector 5. Its parameters come third before second, the same order in which
     * the selector 5 branch passes them on.
     */
    public TaskRunnable(NdkScopeObserver observer, String third, String second) {
        this.selector = 5;
        this.first = observer;
        this.third = third;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (i) {
            case 0:
                ResultMapper resultMapper = new ResultMapper(0);
                WebViewHolder.WebViewInstance webViewInstance = (WebViewHolder.WebViewInstance) firstValue;
                WebViewClientHandle webViewClientHandle = webViewInstance.handle;
                WebView webView = (WebView) secondValue;
                Intrinsics.checkNotNull(webView, "viewArg");
                String str = (String) thirdValue;
                // A null WebView or URL throws here, naming the argument, before the instance
                // check.
                Intrinsics.checkNotNull(str, "urlArg");
                InstanceHostBase nativeInstanceHost = webViewClientHandle.host;
                if (!nativeInstanceHost.instanceManager.containsInstance(webViewInstance)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.onLoadResource` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger = nativeInstanceHost.codec();
                // The channel name must match the Flutter onLoadResource handler; the receiver
                // decodes the three arguments by position.
                ChannelCall channelCall = new ChannelCall<>(nativeInstanceHost.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource", binaryMessenger, null);
                Object[] args = new Object[3];
                args[0] = webViewInstance;
                args[1] = webView;
                args[2] = str;
                Object message = CollectionsKt.listOf(args);
                // A WebViewClientReply with selector 3 wraps the mapper and handles the reply.
                WebViewClientReply trustedCallback = new WebViewClientReply(resultMapper, 3);
                channelCall.send(message, trustedCallback);
                return;
            case 1:
                Database localeHolder = (Database) secondValue;
                PigeonResult pigeonResult = (PigeonResult) thirdValue;
                // This read and cast sit outside the try, so a non-String locale value fails with
                // ClassCastException and escapes run() instead of being reported as sqlite_error.
                String localeTag = (String) ((PigeonArguments) firstValue).argument("locale");
                try {
                    // forLanguageTag does not reject ill-formed tags; it builds what it can, so
                    // "en-US" gives English (United States). A null tag throws
                    // NullPointerException, and the catch below reports it.
                    Locale forLanguageTag = Locale.forLanguageTag(localeTag);
                    localeHolder.database.setLocale(forLanguageTag);
                    pigeonResult.success(null);
                    return;
                } catch (Exception e) {
                    // The exception text is embedded, for example "Error calling setLocale: boom",
                    // and the details are null.
                    pigeonResult.error("sqlite_error", "Error calling setLocale: " + e.getMessage(), null);
                    return;
                }
            case 2:
                ScopeManager scopeManager = (ScopeManager) firstValue;
                // The breadcrumb is built from the span holder entry when the task runs, not when
                // it is queued.
                Breadcrumb breadcrumb = ((SpanHolder.SpanHolderEntry) secondValue).build();
                TrackingChannel.TrackingPayload trackingPayload = (TrackingChannel.TrackingPayload) thirdValue;
                scopeManager.listener.dispatch(breadcrumb, trackingPayload);
                return;
            case 3:
                ISpan iSpan = (ISpan) thirdValue;
                // second and third are both spans; swapping them at the call site swaps their
                // roles in the helper call.
                ActivityLifecycleIntegration.h((ActivityLifecycleIntegration) firstValue, (ISpan) secondValue, iSpan);
                return;
            case 4:
                IScopes iScopes = (IScopes) thirdValue;
                AndroidContinuousProfiler.b((AndroidContinuousProfiler) firstValue, (SentryOptions) secondValue, iScopes);
                return;
            case 5:
                String str2 = (String) secondValue;
                NdkScopeObserver.i((NdkScopeObserver) firstValue, (String) thirdValue, str2);
                return;
            case 6:
                String str3 = (String) thirdValue;
                // Here second is a byte array and third a string, so this case's types differ from
                // those of selector 5.
                NdkScopeObserver.h((NdkScopeObserver) firstValue, (byte[]) secondValue, str3);
                return;
            case 7:
                ReplayRecording replayRecording = (ReplayRecording) secondValue;
                ReplayCache replayCache = (ReplayCache) thirdValue;
                PersistableLinkedList.c((PersistableLinkedList) firstValue, replayRecording, replayCache);
                return;
            // Any selector other than 0 to 7 lands here and forwards an audio format without
            // recording it, unlike the video path in CallbackRunnable.
            default:
                BinaryChannelHandler binaryChannelHandler = (BinaryChannelHandler) firstValue;
                // The collector is reached through the handler's listener, as in the video path.
                InstanceManagerState instanceManagerState = binaryChannelHandler.listener.outer;
                instanceManagerState.collector.onAudioInputFormatChanged((Format) secondValue, (CallbackArgs) thirdValue);
                return;
        }
    }

    /**
     * General constructor; the selector decides how run() casts first, second and third.
     */
    public TaskRunnable(Object first, Object second, Object third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
