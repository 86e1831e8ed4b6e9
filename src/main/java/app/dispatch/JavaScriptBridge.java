/*
 * Receives JavaScript channel messages and posts each one as MainThreadTask kind 0, which relays
 * it over a pigeon channel.
 */
package app.dispatch;

import android.webkit.JavascriptInterface;

public final class JavaScriptBridge {
    public final String channelName;
    public final WebViewInstanceApi owner;

    public JavaScriptBridge(String str, WebViewInstanceApi outerClass) {
        this.channelName = str;
        this.owner = outerClass;
    }

    /**
     * WebView calls this off the main thread, hence the hop; the owner's registrar must be a
     * ProxyApiRegistrar or the cast throws.
     */
    @JavascriptInterface
    public void postMessage(String args) {
        ((ProxyApiRegistrar) this.owner.registrar).runOnMainThread(new MainThreadTask(this, args, 0));
    }
}
