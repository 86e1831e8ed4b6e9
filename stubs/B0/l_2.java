// Stand-in for the media library's track selector (obfuscated): track info, parameters, factory.
package B0;

public class l_2 {
    public static class b_2 {
        public b_2(int rendererIndex, b0.y_2 group, int trackIndex, d_2 parameters, int support) {
        }
    }

    public static class d_2 {
    }

    public static class h_2 {
        public interface a_2 {
            com.google.common.collect.ImmutableList<b_2> b(int rendererIndex, b0.y_2 group, int[] formatSupports);
        }
    }
}
