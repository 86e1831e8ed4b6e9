package i0;

/**
 * An audio state change passed to the player's dispatch.
 */
public final class StateUpdate {
}
