// Stand-in for the image picker plugin's helper that answers a result with an error.
package G;

public final class e_2 {
    public static void l(D3.S_2 result, Throwable error) {
        result.error(error);
    }
}
