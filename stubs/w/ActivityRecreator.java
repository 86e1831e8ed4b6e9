// Stand-in for the AndroidX core activity recreator (renamed): its reflective members, unset here.
package w;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityRecreator {
    /**
     * All null here; AndroidX's recreator sets them on class load, mostly by reflection.
     */
    public static Class<?> activityThreadClass;
    public static Method requestRelaunchMethod;
    public static Method performStopFallbackMethod;
    public static Method performStopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;

    /**
     * Records nothing here, unlike AndroidX.
     */
    public static class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
        public LifecycleCheckCallbacks(Activity activity) {
        }

        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
