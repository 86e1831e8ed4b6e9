package app.dispatch;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient host API: makes the clients and keeps the return values the Dart side
 * chose for the synchronous callbacks.
 */
public final class WebChromeClientProxy extends WebChromeClientApi {
    public WebChromeClientProxy(InstanceHostBase registrar) {
        super(registrar);
    }

    public static final class ClientImpl extends WebChromeClient {
        public final WebChromeClientProxy api;
        public boolean handled;
        public boolean consoleMessageReturnValue;
        public boolean jsAlertReturnValue;
        public boolean jsConfirmReturnValue;
        public boolean jsPromptReturnValue;

        public ClientImpl(WebChromeClientProxy api) {
            this.api = api;
        }

        /**
         * A new window's navigations are asked of the opening view's client, and a declined URL
         * loads in the opening view (DelegatingWebViewClient).
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWindow = new WebView(view.getContext());
            newWindow.setWebViewClient(new DelegatingWebViewClient((WebViewProxy.WebViewPlatformView) view, view));
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWindow);
            resultMsg.sendToTarget();
            return true;
        }
    }
}
