package tracking;

/**
 * Listener a media source event is delivered to.
 */
public interface TrackingListener {
}
