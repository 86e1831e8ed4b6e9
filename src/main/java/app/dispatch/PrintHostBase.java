package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class PrintHostBase {
    public final InstanceHostBase registrar;

    public PrintHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
