/*
 * Concrete geolocation host that only forwards its instance host to GeolocationHostBase.
 */
package app.dispatch;

public final class GeolocationHost extends GeolocationHostBase {
    public GeolocationHost(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
