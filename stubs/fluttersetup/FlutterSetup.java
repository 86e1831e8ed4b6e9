// Stand-in for the Flutter engine's setup holder (renamed): its loader and that loader's FlutterJNI.
package fluttersetup;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterSetup {
    public Loader loader;

    public static class Loader {
        public FlutterJNI flutterJni;
    }
}
