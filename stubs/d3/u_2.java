// Stand-in for the Flutter engine's key event responder (obfuscated) and its callback.
package d3;

public class u_2 {
    public static class b_2 {
        public interface a_2 {
            void a(boolean handled);
        }
    }
}
