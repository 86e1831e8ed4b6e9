package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class DownloadListenerHostBase {
    public final InstanceHostBase registrar;

    public DownloadListenerHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
