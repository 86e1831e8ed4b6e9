/*
 * Runs one of three deferred jobs, each taking four untyped arguments. Selectors 0 and 1 forward
 * the WebViewClient SSL-error and HTTP-error events to the Flutter side over a pigeon channel.
 * Each first null-checks every argument and confirms the instance is still registered. Any other
 * selector completes a pigeon result with an error on behalf of a main-thread wrapper.
 */
package app.dispatch;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import kotlin.collections.CollectionsKt;

import app.control.MainThreadResult;

import kotlin.jvm.internal.Intrinsics;

import pigeon.ChannelCodec;
import pigeon.ChannelCall;
import pigeon.PigeonResult;

/**
 * Deferred task with four arguments whose behaviour is chosen by {@code selector}.
 */
public final class WebViewErrorRunnable implements Runnable {
    public final Object third;
    public final Object second;
    public final Object first;
    /**
     * Only 0 and 1 pick the WebView branches; every other value runs the error-completion branch.
     */
    public final int selector;
    public final Object fourth;

    /**
     * Unlike the sibling runnables in this package, this constructor takes the selector first.
     */
    public WebViewErrorRunnable(int selector, Object first, Object second, Object third, Object fourth) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ResultMapper resultMapper = new ResultMapper(0);
                WebViewHolder.WebViewInstance webViewInstance = (WebViewHolder.WebViewInstance) this.first;
                WebViewClientHandle webViewClientHandle = webViewInstance.handle;
                WebView webView = (WebView) this.second;
                Intrinsics.checkNotNull(webView, "viewArg");
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.third;
                // The SslErrorHandler object itself is sent as a message argument, next to the
                // SslError.
                Intrinsics.checkNotNull(sslErrorHandler, "handlerArg");
                SslError sslError = (SslError) this.fourth;
                Intrinsics.checkNotNull(sslError, "errorArg");
                InstanceHostBase nativeInstanceHost = webViewClientHandle.host;
                // If the instance is no longer registered, nothing is sent and the run ends.
                if (!nativeInstanceHost.instanceManager.containsInstance(webViewInstance)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger = nativeInstanceHost.codec();
                ChannelCall channelCall = new ChannelCall<>(nativeInstanceHost.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", binaryMessenger, null);
                // Four positional slots go out in the order instance, view, handler, error, which
                // is the order the receiver decodes.
                Object[] args = new Object[4];
                args[0] = webViewInstance;
                args[1] = webView;
                args[2] = sslErrorHandler;
                args[3] = sslError;
                Object message = CollectionsKt.listOf(args);
                // A WebViewClientReply with selector 5 wraps the mapper and handles the reply.
                WebViewClientReply trustedCallback = new WebViewClientReply(resultMapper, 5);
                channelCall.send(message, trustedCallback);
                return;
            case 1:
                ResultMapper resultMapper2 = new ResultMapper(0);
                WebViewHolder.WebViewInstance webViewInstance2 = (WebViewHolder.WebViewInstance) this.first;
                WebViewClientHandle webViewClientHandle2 = webViewInstance2.handle;
                WebView webView2 = (WebView) this.second;
                // The view is checked under the label webViewArg, matching the pigeon parameter
                // name for this event.
                Intrinsics.checkNotNull(webView2, "webViewArg");
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.third;
                Intrinsics.checkNotNull(webResourceRequest, "requestArg");
                WebResourceResponse webResourceResponse = (WebResourceResponse) this.fourth;
                Intrinsics.checkNotNull(webResourceResponse, "responseArg");
                InstanceHostBase nativeInstanceHost2 = webViewClientHandle2.host;
                if (!nativeInstanceHost2.instanceManager.containsInstance(webViewInstance2)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger2 = nativeInstanceHost2.codec();
                // The channel name must match the Flutter onReceivedHttpError handler exactly.
                ChannelCall channelCall2 = new ChannelCall<>(nativeInstanceHost2.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", binaryMessenger2, null);
                Object[] args2 = new Object[4];
                args2[0] = webViewInstance2;
                args2[1] = webView2;
                args2[2] = webResourceRequest;
                args2[3] = webResourceResponse;
                Object message2 = CollectionsKt.listOf(args2);
                // An ErrorReporter with selector 3, not a WebViewClientReply, handles this reply.
                ErrorReporter errorReporter = new ErrorReporter(3, resultMapper2);
                channelCall2.send(message2, errorReporter);
                return;
            // Any selector other than 0 or 1 completes a main-thread result with an error: second
            // is the code, third the message and fourth the details.
            default:
                PigeonResult pigeonResult = ((MainThreadResult) this.first).result;
                String str = (String) this.third;
                // fourth is passed through uncast as the error details, so any object or null is
                // accepted.
                pigeonResult.error((String) this.second, str, this.fourth);
                return;
        }
    }
}
