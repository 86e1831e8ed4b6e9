package app.dispatch;

import android.webkit.WebChromeClient;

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
    }
}
