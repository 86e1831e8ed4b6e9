/*
 * Concrete certificate proxy that only forwards its instance host to CertificateHostBase.
 */
package app.dispatch;

public final class CertificateProxy extends CertificateHostBase {
    public CertificateProxy(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
