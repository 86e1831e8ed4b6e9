package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class GeolocationHostBase {
    public final InstanceHostBase registrar;

    public GeolocationHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
