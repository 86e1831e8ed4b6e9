/*
 * Concrete geolocation API that only forwards its instance host to GeolocationHostApiBase.
 */
package app.dispatch;

public final class GeolocationApi extends GeolocationHostApiBase {
    public GeolocationApi(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }
}
