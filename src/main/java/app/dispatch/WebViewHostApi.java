/*
 * Runs one host call per message, chosen by the kind fixed at construction, with arguments read
 * from the message list in an order each call defines. Kinds 0 to 2 create a platform web view, a
 * client holder or a JavaScript channel and store it under the id in the first argument. Kinds 3
 * to 7 configure a web view that arrives as an object, not an id, and any other kind drops the
 * strong reference for an id.
 */
package app.dispatch;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.PigeonErrors;
import app.messaging.Responder;
import pigeon.ChannelCall;

/**
 * The host calls that make the web view, its client and its JavaScript channels, and join them;
 * kind selects the call. Each replies [null], or the error triple when the call throws.
 */
public final class WebViewHostApi implements ChannelCall.Handler<Object> {
    public final ProxyApiRegistrar registrar;
    public final int kind;

    public WebViewHostApi(ProxyApiRegistrar registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, Responder<Object> reply) {
        // The cast sits outside the try, so a message that is not a list throws from onMessage
        // itself instead of being answered.
        List<Object> args = (List<Object>) message;
        InstanceManager instances = this.registrar.instanceManager;
        List<Object> wrapped;
        try {
            switch (this.kind) {
                case 0:
                    // The id must arrive as a Long; any other boxed type throws
                    // ClassCastException, which the catch turns into an error reply.
                    instances.addInstance((Long) args.get(0), new WebViewProxy.WebViewPlatformView(this.registrar.context));
                    break;
                case 1:
                    instances.addInstance((Long) args.get(0), new WebViewHolder.WebViewInstance(new WebViewClientApi(this.registrar)));
                    break;
                case 2:
                    // The second argument names the channel; kind 6 later reads that name back as
                    // the JavaScript interface name.
                    instances.addInstance((Long) args.get(0), new JavaScriptBridge((String) args.get(1), new WebViewInstanceApi(this.registrar)));
                    break;
                case 3:
                    ((WebView) args.get(0)).setWebViewClient((WebViewClient) args.get(1));
                    break;
                case 4:
                    ((WebView) args.get(0)).setWebChromeClient((WebChromeClient) args.get(1));
                    break;
                case 5:
                    ((WebView) args.get(0)).setDownloadListener((DownloadListener) args.get(1));
                    break;
                case 6:
                    // Here both arguments are already objects, not ids.
                    JavaScriptBridge channel = (JavaScriptBridge) args.get(1);
                    ((WebView) args.get(0)).addJavascriptInterface(channel, channel.channelName);
                    break;
                // The third argument is the header map, passed to loadUrl as is.
                case 7:
                    ((WebView) args.get(0)).loadUrl((String) args.get(1), (Map<String, String>) args.get(2));
                    break;
                default:
                    // Only the strong reference goes; the weak one stays until the instance is
                    // collected, when the release polling reports its id.
                    instances.refs.remove((Long) args.get(0));
            }
            wrapped = Collections.singletonList(null);
        } catch (Throwable exception) {
            // Catching Throwable turns errors as well as exceptions into error replies.
            wrapped = PigeonErrors.fromThrowable(exception);
        }
        reply.send(wrapped);
    }
}
