// Stand-in for the AndroidX lifecycle library's LifecycleRegistry.
package androidx.lifecycle;

public class LifecycleRegistry {
    public void handleLifecycleEvent(Lifecycle.Event event) {}
}
