package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class GeolocationHostApiBase {
    public final InstanceHostBase registrar;

    public GeolocationHostApiBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
