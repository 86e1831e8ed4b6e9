package app.player;

/**
 * A message the player delivers to its target.
 */
public final class QueuedMessage {
    public final Target target;
    public final int type;
    public final Object payload;

    public QueuedMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Nothing in the app waits on a message or reads whether it was delivered. */
    public void markProcessed(boolean delivered) {
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackFailure;
    }
}
