// Stand-in for the media library's codec callback (renamed): a countdown of pending flushes.
package codec;

public class CountdownState {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingCount;
    public IllegalStateException pendingError;

    public void complete() {
    }
}
