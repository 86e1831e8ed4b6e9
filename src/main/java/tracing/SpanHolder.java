package tracing;

public final class SpanHolder {
    /**
     * Builds the load information when an event is dispatched.
     */
    public interface SpanHolderEntry {
        Breadcrumb build();
    }
}
