// Stand-in for the AndroidX fragment library's special-effects controller (obfuscated): its operation list, container and operation types.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class J_2 {
    public List b = new ArrayList();
    public ViewGroup a;

    public void a(J_2.c_2 operation) {}

    public static class c_2 {
        public J_2.c_2.b_2 a;
        public Fragment c;

        public static class b_2 {
            public void a(View view, ViewGroup container) {}
        }
    }

    public static class b_2 extends c_2 {
    }
}
