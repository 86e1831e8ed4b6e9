package app.dispatch;

import kotlin.jvm.functions.Function1;

import pigeon.ChannelCall;

/**
 * Checks the Flutter side's reply to one WebViewClient callback, as ErrorReporter does. kind names
 * the channel: 3 onLoadResource, 4 onPageCommitVisible, any other onReceivedSslError.
 */
public final class WebViewClientReply implements ChannelCall.Reply {
    public final int kind;
    /** Gets what ErrorReporter.check makes of the reply. */
    private final Function1 callback;

    public WebViewClientReply(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void reply(Object reply) {
        String channelName;
        switch (this.kind) {
            case 3:
                channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource";
                break;
            case 4:
                channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible";
                break;
            default:
                channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError";
                break;
        }
        callback.invoke(ErrorReporter.check(reply, channelName));
    }
}
