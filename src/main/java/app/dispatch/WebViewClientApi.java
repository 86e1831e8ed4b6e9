package app.dispatch;

/**
 * Only forwards the instance host to its base class, nothing else.
 */
public final class WebViewClientApi extends WebViewClientHostBase {
    public WebViewClientApi(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
