/*
 * Concrete view host that only forwards its instance host to ViewHostBase.
 */
package app.dispatch;

public final class ViewHost extends ViewHostBase {
    public ViewHost(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
