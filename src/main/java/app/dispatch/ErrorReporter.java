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
    /** Gets what check makes of the reply. */
    private final Function1 callback;

    public ErrorReporter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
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
        callback.invoke(check(reply, channelName));
    }

    /** Makes the result a reply on channelName stands for: a failure or success. */
    static Object check(Object reply, String channelName) {
        if (reply instanceof List) {
            List list = (List) reply;
            if (list.size() > 1) {
                return ErrorFormatter.failure((String) list.get(0), (String) list.get(1), (String) list.get(2));
            }
            return ErrorFormatter.success();
        }
        return ErrorFormatter.failure("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
