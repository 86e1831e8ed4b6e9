// Stand-in for the image picker plugin's utilities (limit of a multi-image pick).
package w3;

public final class p_2 {
    public static int a(f_2 options) {
        return Integer.MAX_VALUE;
    }
}
