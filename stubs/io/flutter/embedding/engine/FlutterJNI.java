// Stand-in for the Flutter engine's FlutterJNI: the font prefetch the app calls.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public void prefetchDefaultFontManager() {}
}
