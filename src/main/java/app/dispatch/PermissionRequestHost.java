package app.dispatch;

/**
 * The PermissionRequest host API of the web view bridge: it holds the registrar.
 */
public final class PermissionRequestHost {
    public final InstanceHostBase registrar;

    public PermissionRequestHost(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}
