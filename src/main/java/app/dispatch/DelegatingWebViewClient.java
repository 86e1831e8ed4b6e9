/*
 * Wraps a platform view's WebViewClient so URL overrides are decided by that client, while loads
 * happen in one fixed WebView.
 */
package app.dispatch;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DelegatingWebViewClient extends WebViewClient {
    public final WebViewProxy.WebViewPlatformView delegate;
    public final WebView webView;

    public DelegatingWebViewClient(WebViewProxy.WebViewPlatformView message, WebView view) {
        super();
        this.delegate = message;
        this.webView = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView2, WebResourceRequest request) {
        WebViewClient webViewClient = this.delegate.client;
        WebView webView22 = this.webView;
        // The stored webView, not the webView2 argument, is passed on and loaded; returning true
        // on both paths keeps the system from loading the URL itself.
        if (!webViewClient.shouldOverrideUrlLoading(webView22, request)) {
            webView22.loadUrl(request.getUrl().toString());
            return true;
        }
        return true;
    }
}
