package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class ViewHostBase {
    public final InstanceHostBase registrar;

    public ViewHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
