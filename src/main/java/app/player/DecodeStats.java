package app.player;

/**
 * A decoder's counters; writers and readers hold its monitor.
 */
public final class DecodeStats {
}
