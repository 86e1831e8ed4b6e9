package ssdp;

/**
 * Links a response listener to the discovery it reports to.
 */
public final class SsdpCallbackHolder {
    public final SsdpDiscovery discovery;

    public SsdpCallbackHolder(SsdpDiscovery discovery) {
        this.discovery = discovery;
    }
}
