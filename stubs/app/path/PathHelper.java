// Stand-in for the Flutter engine's FlutterLoader: the lookup key of an asset in the app's bundle.
package app.path;

import java.io.File;

public class PathHelper {
    public String resolve(String asset) {
        return "flutter_assets" + File.separator + asset;
    }
}
