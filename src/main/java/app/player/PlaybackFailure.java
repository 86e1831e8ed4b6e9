package app.player;

/**
 * A failure raised while rendering or handling a player message.
 */
public class PlaybackFailure extends Exception {
    public PlaybackFailure(Throwable cause) {
        super(cause);
    }
}
