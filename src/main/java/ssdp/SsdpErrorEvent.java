package ssdp;

/**
 * Sends a discovery error to the Flutter side's event sink.
 */
public final class SsdpErrorEvent implements Runnable {
    private final SsdpDiscovery discovery;
    private final String code;
    private final String message;

    public SsdpErrorEvent(SsdpDiscovery discovery, String code, String message, int kind) {
        this.discovery = discovery;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        discovery.callback.error(code, message, null);
    }
}
