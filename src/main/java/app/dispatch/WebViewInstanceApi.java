/*
 * Concrete WebView instance API that only forwards its instance host to WebViewInstanceHostBase.
 */
package app.dispatch;

public final class WebViewInstanceApi extends WebViewInstanceHostBase {
    public WebViewInstanceApi(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
