/*
 * Concrete SSL error proxy that only forwards its instance host to SslErrorHostBase.
 */
package app.dispatch;

public final class SslErrorProxy extends SslErrorHostBase {
    public SslErrorProxy(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
