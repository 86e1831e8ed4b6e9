// Stand-in for the image picker plugin, holding its activity state.
package w3;

import android.app.Activity;

public class o_2 {
    public State b;

    public static class State {
        public Activity b;
        public m_2 c;
    }
}
