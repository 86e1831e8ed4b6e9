/*
 * Runs one of nine deferred jobs chosen by the selector, with up to three untyped arguments cast
 * back in each case. Selector 0 forwards onPageCommitVisible to the Flutter side over a pigeon
 * channel, but only while the instance is still registered. Selector 1 builds a queue from a map,
 * stores it in the audio service under a lock and posts the outcome through a handler. Selector 2
 * dispatches a tracking event. Selectors 3 to 7 and the default forward their arguments to Sentry
 * and Tika helpers.
 */
package app.dispatch;

import android.util.Pair;
import android.webkit.WebView;

import audio.MediaServiceHandler;
import app.media.MainThreadPost;

import kotlin.collections.CollectionsKt;

import com.ryanheise.audioservice.AudioService;

import engine.ScopeBridge;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.IScope;
import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.SpanContext;
import io.sentry.android.core.ActivityFramesTracker;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.android.replay.util.ExecutorsKt;
import io.sentry.cache.PersistingScopeObserver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;

import pigeon.ChannelCodec;
import pigeon.ChannelCall;
import pigeon.PigeonResult;

import app.media.MediaResultPost;

import tracking.SessionTracker;
import tracking.TrackingChannel;
import tracking.TrackingListener;

/**
 * Deferred task whose behaviour is chosen by {@code selector}.
 */
public final class ServiceTaskRunnable implements Runnable {
    /**
     * Values 0 to 7 pick a named branch; any other value runs the Tika branch.
     */
    public final int selector;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * No argument is checked here; each branch in run() casts and checks what it needs.
     */
    public ServiceTaskRunnable(Object first, Object second, Object third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (i) {
            case 0:
                ResultMapper resultMapper = new ResultMapper(0);
                WebViewHolder.WebViewInstance webViewInstance = (WebViewHolder.WebViewInstance) firstValue;
                WebViewClientHandle webViewClientHandle = webViewInstance.handle;
                WebView webView = (WebView) secondValue;
                Intrinsics.checkNotNull(webView, "viewArg");
                // Only first and second are copied into locals, so third is read from the field
                // directly.
                String str = (String) this.third;
                Intrinsics.checkNotNull(str, "urlArg");
                InstanceHostBase nativeInstanceHost = webViewClientHandle.host;
                if (!nativeInstanceHost.instanceManager.containsInstance(webViewInstance)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.onPageCommitVisible` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger = nativeInstanceHost.codec();
                // The channel name must match the Flutter onPageCommitVisible handler; the codec
                // and messenger come from the host that owns the instance manager.
                ChannelCall channelCall = new ChannelCall<>(nativeInstanceHost.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible", binaryMessenger, null);
                Object[] args = new Object[3];
                args[0] = webViewInstance;
                args[1] = webView;
                args[2] = str;
                Object message = CollectionsKt.listOf(args);
                // A WebViewClientReply with selector 4 wraps the mapper and handles the reply.
                WebViewClientReply trustedCallback = new WebViewClientReply(resultMapper, 4);
                channelCall.send(message, trustedCallback);
                return;
            case 1:
                MediaServiceHandler.MediaHandlerContext mediaHandlerContext = (MediaServiceHandler.MediaHandlerContext) firstValue;
                Map map = (Map) secondValue;
                PigeonResult pigeonResult = (PigeonResult) this.third;
                try {
                    // A map without a queue entry yields null, and that null goes to toQueue; any
                    // exception from there on is caught and posted as an error.
                    List list = (List) map.get("queue");
                    ArrayList queue = MediaServiceHandler.toQueue(list);
                    AudioService audioService = AudioService.y;
                    // Both writes happen inside one block synchronized on the service instance, so
                    // code that locks the same instance sees both of them together.
                    synchronized (audioService) {
                        AudioService.B = queue;
                        audioService.k.e(queue);
                    }
                    // On success a MainThreadPost with selector 2 is posted; the failure path
                    // posts a MediaResultPost with selector 3 that carries the exception.
                    mediaHandlerContext.handler.post(new MainThreadPost(pigeonResult, 2));
                    return;
                } catch (Exception e) {
                    mediaHandlerContext.handler.post(new MediaResultPost(pigeonResult, e, 3));
                    return;
                }
            case 2:
                // The tracker is reached through the scope bridge entry's owner.
                SessionTracker sessionTracker = ((ScopeBridge.ScopeBridgeEntry) firstValue).owner.tracker;
                Pair pair = (Pair) secondValue;
                // The pair holds the event number first and the payload second; the payload is
                // cast to TrackingPayload only when it is dispatched.
                Integer num = (Integer) pair.first;
                Object payload = pair.second;
                TrackingListener trackingListener = (TrackingListener) this.third;
                sessionTracker.dispatchEvent(num, (TrackingChannel.TrackingPayload) payload, trackingListener);
                return;
            case 3:
                String str2 = (String) this.third;
                ActivityFramesTracker.c((ActivityFramesTracker) firstValue, (Runnable) secondValue, str2);
                return;
            case 4:
                // This case and the next take the same argument types in the same order but call
                // different integrations.
                AnrIntegration.a((AnrIntegration) firstValue, (IScopes) secondValue, (SentryAndroidOptions) this.third);
                return;
            case 5:
                SystemEventsBreadcrumbsIntegration.a((SystemEventsBreadcrumbsIntegration) firstValue, (IScopes) secondValue, (SentryAndroidOptions) this.third);
                return;
            case 6:
                String str3 = (String) this.third;
                // Here first is the Runnable and second the options, so the argument order differs
                // from the other helper cases.
                ExecutorsKt.a((Runnable) firstValue, (SentryOptions) secondValue, str3);
                return;
            case 7:
                IScope iScope = (IScope) this.third;
                PersistingScopeObserver.b((PersistingScopeObserver) firstValue, (SpanContext) secondValue, iScope);
                return;
            default:
                Metadata metadata = (Metadata) this.third;
                // Default branch: first is an ExternalParser, second an InputStream and third the
                // Metadata.
                ExternalParser.c((ExternalParser) firstValue, (InputStream) secondValue, metadata);
                return;
        }
    }
}
