package engine;

import tracking.SessionTracker;

/**
 * Dispatches a media source's events to its session tracker.
 */
public final class ScopeBridge {
    public SessionTracker tracker;

    public final class ScopeBridgeEntry {
        public final ScopeBridge owner = ScopeBridge.this;
    }
}
