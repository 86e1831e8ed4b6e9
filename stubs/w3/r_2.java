// Stand-in for the image picker plugin's image selection options.
package w3;

public class r_2 {
}
