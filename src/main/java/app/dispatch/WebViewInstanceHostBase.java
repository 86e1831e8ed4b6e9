package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class WebViewInstanceHostBase {
    public final InstanceHostBase registrar;

    public WebViewInstanceHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
