package app.dispatch;

/**
 * The HttpAuthHandler host API of the web view bridge: it holds the registrar.
 */
public final class HttpAuthHandlerHost {
    public final InstanceHostBase registrar;

    public HttpAuthHandlerHost(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
