package app.player;

/**
 * A renderer result passed to the player's notify target.
 */
public final class ResultInfo {
}
