package app.player;

/**
 * The player's internal playback loop, which delivers queued messages.
 */
public final class PlayerInternal {
}
