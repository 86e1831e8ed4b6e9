package app.dispatch;

/**
 * Base of the WebViewClient API: it holds the registrar as {@code host}.
 */
public abstract class WebViewClientHandle {
    public final InstanceHostBase host;

    public WebViewClientHandle(InstanceHostBase host) {
        this.host = host;
    }
}
