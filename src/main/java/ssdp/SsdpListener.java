package ssdp;

import java.net.DatagramSocket;

/**
 * The socket the search responses arrive on; clearing or closing it ends the receive loop.
 */
public final class SsdpListener {
    public volatile DatagramSocket socket;
    public final SsdpCallbackHolder callbackHolder;

    public SsdpListener(DatagramSocket socket, SsdpCallbackHolder callbackHolder) {
        this.socket = socket;
        this.callbackHolder = callbackHolder;
    }
}
