package app.dispatch;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.platform.PlatformView;

public final class WebViewProxy {
    /**
     * The web view shown as a platform view; it keeps the client last set on it, which
     * DelegatingWebViewClient asks about navigations of a new window.
     */
    public static class WebViewPlatformView extends WebView implements PlatformView {
        public WebViewClient client;

        public WebViewPlatformView(Context context) {
            super(context);
        }

        @Override
        public void setWebViewClient(WebViewClient client) {
            super.setWebViewClient(client);
            this.client = client;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void dispose() {
        }
    }
}
