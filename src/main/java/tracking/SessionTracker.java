package tracking;

/**
 * Receives a media source's events for one window.
 */
public interface SessionTracker {
    void dispatchEvent(Integer windowIndex, TrackingChannel.TrackingPayload payload, TrackingListener listener);
}
