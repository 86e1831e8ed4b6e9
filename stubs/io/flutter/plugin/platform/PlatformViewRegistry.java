// Stand-in for the Flutter engine's platform-view registry: it keeps each view factory under its view type.
package io.flutter.plugin.platform;

import app.dispatch.PlatformViewFactory;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public void registerViewFactory(String viewType, PlatformViewFactory factory) {
        factories.put(viewType, factory);
    }
}
