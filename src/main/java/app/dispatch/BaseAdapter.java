package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class BaseAdapter {
    public final InstanceHostBase registrar;

    public BaseAdapter(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
