package app.dispatch;

/**
 * The CookieManager host API of the web view bridge: it holds the registrar.
 */
public final class CookieManagerHost {
    public final InstanceHostBase registrar;

    public CookieManagerHost(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
