/*
 * Turns each WebViewClient callback into a runnable that sends it to the Dart side, and runs that
 * runnable on the main thread through the registrar, which must be a ProxyApiRegistrar. The
 * callbacks return without waiting for any answer from the Dart side.
 */
package app.dispatch;

import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewHolder {
    /**
     * The WebViewClient the Flutter side creates: each callback the web view makes is handed to
     * the main thread as the dispatch runnable that sends it to the Flutter side.
     */
    public static class WebViewInstance extends WebViewClient {
        public static int counter;
        public final WebViewClientHandle handle;

        public WebViewInstance(WebViewClientHandle handle) {
            this.handle = handle;
        }

        /**
         * With an Activity context and a callback already on the UI thread, the task runs before
         * this returns; otherwise it is queued on the main looper. The cast fails unless the
         * handle's host is a ProxyApiRegistrar.
         */
        private void post(Runnable task) {
            ((ProxyApiRegistrar) this.handle.host).runOnMainThread(task);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            post(new CallbackRunnable(this, view, request, 0));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            post(new CallbackRunnable(this, view, request, 1));
            // Returns false at once, so the web view goes on loading the URL itself, whatever the
            // Dart side later decides.
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            post(new TaskRunnable(this, view, url, 0));
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            post(new ServiceTaskRunnable(this, view, url, 0));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            post(new WebViewErrorRunnable(0, this, view, handler, error));
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            post(new WebViewErrorRunnable(1, this, view, request, response));
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            post(new LoginRequestRunnable(this, view, realm, account, args, 0));
        }
    }
}
