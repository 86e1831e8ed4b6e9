/*
 * Concrete print API that only forwards its instance host to PrintHostBase.
 */
package app.dispatch;

public final class PrintApi extends PrintHostBase {
    public PrintApi(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
