// Stand-in for the AndroidX lifecycle library's ProcessLifecycleOwner: its private counters, flags and registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public static final ProcessLifecycleOwner newInstance = new ProcessLifecycleOwner();
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public LifecycleRegistry registry = new LifecycleRegistry();
}
