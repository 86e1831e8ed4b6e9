// Stand-in for the media library's loader (renamed): its task's finish step.
package loading;

public class Loader {
    public static class Task {
        public void finish() {
        }
    }
}
