package engine;

import tracing.Breadcrumb;
import tracking.TrackingChannel;

/**
 * Holds the listener that a media source's load events are dispatched to.
 */
public final class ScopeManager {
    public Listener listener;

    public interface Listener {
        void dispatch(Breadcrumb loadInfo, TrackingChannel.TrackingPayload payload);
    }
}
