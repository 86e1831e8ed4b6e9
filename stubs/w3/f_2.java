// Stand-in for the image picker plugin's general options (allow multiple, use photo picker).
package w3;

public class f_2 {
    public boolean a;
    public boolean b;
}
