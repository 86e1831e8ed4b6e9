// Stand-in for the image picker plugin's error (code and message).
package w3;

public class e_2 extends Throwable {
    public final String code;

    public e_2(String code, String message) {
        super(message);
        this.code = code;
    }
}
