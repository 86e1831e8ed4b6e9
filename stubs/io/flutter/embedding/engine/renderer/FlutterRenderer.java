// Stand-in for the Flutter engine's FlutterRenderer: a type only, with its nested d_2 (obfuscated).
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
    public static class d_2 {
    }
}
