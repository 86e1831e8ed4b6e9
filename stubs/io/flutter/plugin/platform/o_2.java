// Stand-in for a Flutter engine platform-view class (obfuscated): its member the app calls.
package io.flutter.plugin.platform;

public class o_2 {
    public void f(boolean value) {}
}
