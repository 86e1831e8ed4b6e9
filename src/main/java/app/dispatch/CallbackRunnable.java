/*
 * Bundles up to three untyped arguments with an integer selector, so one Runnable class can carry
 * several unrelated deferred jobs; run() casts the arguments back to the types the chosen case
 * needs. Selectors 0 and 1 forward WebViewClient events (client certificate request, request
 * loading) to the Flutter side over a pigeon channel, but only while the instance is still
 * registered. Selector 2 records and forwards a video input format change. Selector 3 converts a
 * media-item map for the audio service and completes the pigeon result on the handler's thread.
 * The remaining selectors hand their arguments to Sentry helpers.
 */
package app.dispatch;

import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import audio.MediaServiceHandler;

import kotlin.collections.CollectionsKt;

import com.ryanheise.audioservice.AudioService;


import engine.CallbackArgs;
import app.player.InstanceManagerState;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;

import java.util.List;
import java.util.Map;

import pigeon.ChannelCodec;
import pigeon.ChannelCall;
import pigeon.PigeonResult;

import app.common.Format;

import app.media.FlutterHandler;
import app.media.MainThreadError;
import app.media.MainThreadPost;

import app.webview.WebViewCallbacks;

/**
 * Deferred task whose behaviour is chosen by {@code selector}.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Picks the branch in run(); any value other than 0 to 4 runs the default branch. Callers must
     * pair each selector with matching argument types, or the casts throw ClassCastException.
     */
    public final int selector;
    public final Object third;
    public final Object second;
    /**
     * In the WebView cases, first is the registered instance, second the WebView and third the
     * event payload; in the other cases the meaning follows the cast in each branch.
     */
    public final Object first;

    /**
     * The selector comes last in the parameter list but is stored first; nothing is validated
     * here, so casts and null checks happen only when run() executes.
     */
    public CallbackRunnable(Object first, Object second, Object third, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (i) {
            case 0:
                // A new mapper with selector 0 feeds the reply callback; that mapper returns null
                // for any reply.
                ResultMapper resultMapper = new ResultMapper(0);
                WebViewHolder.WebViewInstance webViewInstance = (WebViewHolder.WebViewInstance) firstValue;
                WebViewClientHandle webViewClientHandle = webViewInstance.handle;
                WebView webView = (WebView) secondValue;
                // These checks throw at once, naming the argument, when the WebView or request is
                // null, before any channel traffic.
                Intrinsics.checkNotNull(webView, "viewArg");
                ClientCertRequest clientCertRequest = (ClientCertRequest) thirdValue;
                Intrinsics.checkNotNull(clientCertRequest, "requestArg");
                InstanceHostBase nativeInstanceHost = webViewClientHandle.host;
                // If the instance has already left the instance manager, a missing-instance
                // failure is built and nothing is sent.
                if (!nativeInstanceHost.instanceManager.containsInstance(webViewInstance)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger = nativeInstanceHost.codec();
                // The channel name must match the Flutter handler exactly; the messenger and codec
                // come from the same host that owns the instance manager.
                ChannelCall channelCall = new ChannelCall<>(nativeInstanceHost.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", binaryMessenger, null);
                Object[] args = new Object[3];
                args[0] = webViewInstance;
                args[1] = webView;
                args[2] = clientCertRequest;
                // The receiver decodes by position, so the order instance, view, request must not
                // change.
                Object message = CollectionsKt.listOf(args);
                WebViewCallbacks webViewCallbacks = new WebViewCallbacks(8, resultMapper);
                channelCall.send(message, webViewCallbacks);
                return;
            case 1:
                ResultMapper resultMapper2 = new ResultMapper(0);
                WebViewHolder.WebViewInstance webViewInstance2 = (WebViewHolder.WebViewInstance) firstValue;
                WebViewClientHandle webViewClientHandle2 = webViewInstance2.handle;
                WebView webView2 = (WebView) secondValue;
                Intrinsics.checkNotNull(webView2, "webViewArg");
                WebResourceRequest webResourceRequest = (WebResourceRequest) thirdValue;
                Intrinsics.checkNotNull(webResourceRequest, "requestArg");
                InstanceHostBase nativeInstanceHost2 = webViewClientHandle2.host;
                if (!nativeInstanceHost2.instanceManager.containsInstance(webViewInstance2)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger2 = nativeInstanceHost2.codec();
                // Same flow as case 0, but for requestLoading, with webViewArg as the null-check
                // label.
                ChannelCall channelCall2 = new ChannelCall<>(nativeInstanceHost2.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", binaryMessenger2, null);
                Object[] args2 = new Object[3];
                args2[0] = webViewInstance2;
                args2[1] = webView2;
                args2[2] = webResourceRequest;
                Object message2 = CollectionsKt.listOf(args2);
                // The reply is handled by an ErrorReporter with selector 4, not the
                // WebViewCallbacks type used in case 0.
                ErrorReporter errorReporter = new ErrorReporter(4, resultMapper2);
                channelCall2.send(message2, errorReporter);
                return;
            case 2:
                FlutterHandler flutterHandler = (FlutterHandler) firstValue;
                // The shared player state is reached through the handler's listener.
                InstanceManagerState instanceManagerState = flutterHandler.listener.outer;
                // The format is stored before forwarding, so videoFormat already holds it when
                // the dispatcher runs.
                instanceManagerState.videoFormat = (Format) secondValue;
                instanceManagerState.collector.onVideoInputFormatChanged((Format) secondValue, (CallbackArgs) thirdValue);
                return;
            case 3:
                Map map = (Map) secondValue;
                PigeonResult pigeonResult = (PigeonResult) thirdValue;
                // The handler is read before the try, so both the success post and the error post
                // go through it and the pigeon result completes on the handler's thread.
                Handler handler = ((MediaServiceHandler.MediaHandlerContext) firstValue).handler;
                try {
                    // Any exception from converting the mediaItem entry or handing the metadata to
                    // the audio service is caught and posted as an error instead of escaping
                    // run().
                    MediaMetadataCompat metadata = MediaServiceHandler.toMetadata((Map) map.get("mediaItem"));
                    AudioService.y.n(metadata);
                    handler.post(new MainThreadPost(pigeonResult, 2));
                    return;
                } catch (Exception e) {
                    handler.post(new MainThreadError(pigeonResult, e, 2));
                    return;
                }
            case 4:
                String str = (String) thirdValue;
                // The two strings are passed on in the order second, then third.
                NdkScopeObserver.c((NdkScopeObserver) firstValue, (String) secondValue, str);
                return;
            default:
                List list = (List) thirdValue;
                // Default branch: first is a PixelCopyStrategy, second a View and third a List.
                PixelCopyStrategy.c((PixelCopyStrategy) firstValue, (View) secondValue, list);
                return;
        }
    }
}
