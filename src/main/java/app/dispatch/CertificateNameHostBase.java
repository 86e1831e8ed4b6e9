package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class CertificateNameHostBase {
    public final InstanceHostBase registrar;

    public CertificateNameHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
