/*
 * Carries a view plus up to four untyped arguments and runs one of two jobs chosen by the
 * selector. Selector 0 forwards a WebViewClient login request to the Flutter side over a pigeon
 * channel, once the arguments are null-checked and the instance is confirmed as still registered.
 * Any other selector hands the view, a list, a latch and a logger to the view-hierarchy helper.
 */
package app.dispatch;

import android.view.View;
import android.webkit.WebView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.ILogger;
import io.sentry.android.core.ViewHierarchyEventProcessor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import pigeon.ChannelCodec;
import pigeon.ChannelCall;

/**
 * Deferred task bound to a view whose behaviour is chosen by {@code selector}.
 */
public final class LoginRequestRunnable implements Runnable {
    public final View view;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Only 0 selects the login path; every other value runs the default branch.
     */
    public final int selector;
    public final Object first;

    /**
     * The view sits between first and second, and the selector comes last.
     */
    public LoginRequestRunnable(Object first, View view, Object second, Object third, Object fourth, int selector) {
        this.selector = selector;
        this.first = first;
        this.view = view;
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
                WebView webView = (WebView) this.view;
                Intrinsics.checkNotNull(webView, "viewArg");
                String str = (String) this.second;
                Intrinsics.checkNotNull(str, "realmArg");
                // fourth is null-checked under the label argsArg, but third, which becomes
                // args[3], is only cast and may be null.
                String str2 = (String) this.fourth;
                Intrinsics.checkNotNull(str2, "argsArg");
                InstanceHostBase nativeInstanceHost = webViewClientHandle.host;
                // A missing instance ends the run without sending; the failure value is only
                // built.
                if (!nativeInstanceHost.instanceManager.containsInstance(webViewInstance)) {
                    ErrorFormatter.failure("missing-instance-error", "Callback to `WebViewClient.onReceivedLoginRequest` failed because native instance was not in the instance manager.", "");
                    return;
                }
                ChannelCodec binaryMessenger = nativeInstanceHost.codec();
                ChannelCall channelCall = new ChannelCall<>(nativeInstanceHost.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest", binaryMessenger, null);
                Object thirdValue = this.third;
                // Five positional slots go out, in the order instance, view, realm, third and
                // args, which is the order the receiver decodes.
                Object[] args = new Object[5];
                args[0] = webViewInstance;
                args[1] = webView;
                args[2] = str;
                args[3] = (String) thirdValue;
                args[4] = str2;
                Object message = CollectionsKt.listOf(args);
                // A ChannelDispatcher with selector 1 wraps the mapper and handles the reply.
                ChannelDispatcher replyDispatcher = new ChannelDispatcher(1, resultMapper);
                channelCall.send(message, replyDispatcher);
                return;
            default:
                CountDownLatch countDownLatch = (CountDownLatch) this.third;
                // The default branch passes the reference, view, list, latch and logger in that
                // order; here third must be a CountDownLatch and fourth an ILogger.
                ViewHierarchyEventProcessor.a((AtomicReference) this.first, this.view, (List) this.second, countDownLatch, (ILogger) this.fourth);
                return;
        }
    }
}
