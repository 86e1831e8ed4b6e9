// Stand-in for the AndroidX core activity recreator's start step (renamed).
package w;

public class RecreateStartTask implements Runnable {
    public RecreateStartTask(ActivityRecreator.LifecycleCheckCallbacks callbacks, Object token) {
    }

    @Override
    public void run() {
    }
}
