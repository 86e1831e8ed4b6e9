/*
 * Concrete certificate-name proxy that only forwards its instance host to CertificateNameHostBase.
 */
package app.dispatch;

public final class CertificateNameProxy extends CertificateNameHostBase {
    public CertificateNameProxy(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
