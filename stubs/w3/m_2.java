// Stand-in for the image picker plugin's delegate (result check, camera, permissions).
package w3;

import android.app.Activity;

public class m_2 {
    public final Activity b;
    public final Permissions e;
    public c_2 i;

    public m_2(Activity activity) {
        this.b = activity;
        this.e = new Permissions(activity);
    }

    /**
     * Always true here; the plugin's delegate returns false while another pick is pending.
     */
    public boolean m(r_2 options, Object videoOptions, D3.S_2 result) {
        return true;
    }

    public boolean l() {
        return true;
    }

    public void j() {
    }

    public static void c(D3.S_2 result) {
        G.e_2.l(result, new e_2("already_active", "Image picker is already active"));
    }

    public enum c_2 { REAR, FRONT }

    public static class Permissions {
        public final Activity val$a;

        public Permissions(Activity activity) {
            this.val$a = activity;
        }
    }
}
