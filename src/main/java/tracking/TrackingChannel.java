package tracking;

public final class TrackingChannel {
    /**
     * The media data a load event is about.
     */
    public static final class TrackingPayload {
    }
}
