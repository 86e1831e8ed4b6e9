/*
 * Concrete WebView client API that only forwards its instance host to WebViewClientHandle.
 */
package app.dispatch;

public final class WebViewClientApi extends WebViewClientHandle {
    public WebViewClientApi(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
