// Stand-in for the media library's player (obfuscated) and its listener.
package b0;

public class v_2 {
    public interface b_2 {
        void J();

        void Z(A_2 value);

        void U(q_2 value);
    }
}
