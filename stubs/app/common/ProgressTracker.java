// Stand-in for a library progress tracker and its listener.
package app.common;

public class ProgressTracker {
    public interface Listener {
        void onProgress(long progress, ProgressSample sample);
    }
}
