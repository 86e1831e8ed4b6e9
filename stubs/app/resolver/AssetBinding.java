// Stand-in for the Flutter engine's FlutterAssets (the asset part of the plugin binding).
package app.resolver;

import app.path.PathHelper;

public class AssetBinding {
    public static class ResolverHolder {
        public final PathHelper pathHelper;

        public ResolverHolder(PathHelper pathHelper) {
            this.pathHelper = pathHelper;
        }
    }
}
