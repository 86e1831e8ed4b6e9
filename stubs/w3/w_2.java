// Stand-in for the image picker plugin's source specification (type and camera).
package w3;

public class w_2 {
    public Type a;
    public Camera b;

    public enum Type { CAMERA, GALLERY }

    public enum Camera { REAR, FRONT }
}
