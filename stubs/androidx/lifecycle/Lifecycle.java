// Stand-in for the AndroidX lifecycle library's Lifecycle: its event kinds.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }
}
