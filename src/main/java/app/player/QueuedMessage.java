package app.player;

/**
 * A message the player delivers to its target; a thread waiting on it is woken once it has been
 * processed.
 */
public final class QueuedMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public QueuedMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markProcessed(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackFailure;
    }
}
