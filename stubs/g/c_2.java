// Stand-in for the photo picker contract (pick one visual media item).
package g;

import android.content.Context;
import android.content.Intent;

public class c_2 {
    public Intent a(Context context, f.k_2 request) {
        return new Intent("android.provider.action.PICK_IMAGES");
    }

    public static class d_2 {
        public static final d_2 a = new d_2();
    }

    public static class b_2 {
        public static class a_2 {
            public static final a_2 a = new a_2();
        }
    }
}
