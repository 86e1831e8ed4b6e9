/*
 * Concrete web settings API that only forwards its instance host to WebSettingsHostBase.
 */
package app.dispatch;

public final class WebSettingsApi extends WebSettingsHostBase {
    public WebSettingsApi(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
