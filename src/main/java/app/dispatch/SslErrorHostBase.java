package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class SslErrorHostBase {
    public final InstanceHostBase registrar;

    public SslErrorHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
