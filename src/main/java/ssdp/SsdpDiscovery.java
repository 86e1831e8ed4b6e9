package ssdp;

import android.os.Handler;

import java.util.Timer;

import pigeon.StreamChannel;

/**
 * Network device discovery state: responses and errors go to the Flutter side's event sink
 * (callback) through the main-thread handler; task repeats the search requests.
 */
public final class SsdpDiscovery {
    public final Handler handler;
    public StreamChannel.Handler.Sink callback;
    public int errorCount;
    public int requestCount;
    public long lastRequestTime;
    public Timer task;

    public SsdpDiscovery(Handler handler) {
        this.handler = handler;
    }
}
