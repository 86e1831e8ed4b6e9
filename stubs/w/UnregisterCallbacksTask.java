// Stand-in for the AndroidX core activity recreator's clean-up step (renamed).
package w;

import android.app.Application;

public class UnregisterCallbacksTask implements Runnable {
    public UnregisterCallbacksTask(Application application, ActivityRecreator.LifecycleCheckCallbacks callbacks) {
    }

    @Override
    public void run() {
    }
}
