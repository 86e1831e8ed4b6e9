// Stand-in for the AndroidX activity library's ComponentActivity: its synthetic and internal members the app calls.
package androidx.activity;

import android.app.Activity;
import app.navigation.BackDispatcher;

public class ComponentActivity extends Activity {
    public static final class f_2 {
        public Runnable b;
    }

    public static void access$onBackPressed$s1027565324(ComponentActivity a) {
        a.onBackPressed();
    }

    public static void A(ComponentActivity a) {}

    public void addObserverForBackInvoker(BackDispatcher dispatcher) {}
}
