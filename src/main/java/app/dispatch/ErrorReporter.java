package app.dispatch;

import java.util.List;

import kotlin.jvm.functions.Function1;

import pigeon.ChannelCall;

/**
 * Checks the Flutter side's reply to one callback: a list of more than one element is a failure
 * made of code, message and details, a shorter list a success, anything else a channel error.
 * kind names the channel: 3 onReceivedHttpError, 4 requestLoading, any other
 * DownloadListener.onDownloadStart.
 */
public final class ErrorReporter implements ChannelCall.Reply {
    public final int kind;

    /** The callback is not kept: the only one passed (ResultMapper 0) ignores the reply. */
    public ErrorReporter(int kind, Function1 callback) {
        this.kind = kind;
    }

    @Override
    public final void reply(Object reply) {
        String channelName;
        switch (this.kind) {
            case 3:
                channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError";
                break;
            case 4:
                channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading";
                break;
            default:
                channelName = "dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart";
                break;
        }
        check(reply, channelName);
    }

    /** Makes the failure a reply on channelName stands for, if it is one. */
    static void check(Object reply, String channelName) {
        if (reply instanceof List) {
            List list = (List) reply;
            if (list.size() > 1) {
                new CustomViewMessage((String) list.get(0), (String) list.get(1), (String) list.get(2));
            }
            return;
        }
        ErrorFormatter.failure("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
