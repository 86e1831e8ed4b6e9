package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class CertificateHostBase {
    public final InstanceHostBase registrar;

    public CertificateHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
