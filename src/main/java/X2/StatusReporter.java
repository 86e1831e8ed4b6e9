package X2;

import pigeon.StreamChannel;

/**
 * Sends network status changes ("wifi", "mobile", "none"...) to the Flutter side's event sink.
 */
public final class StatusReporter {
    public StreamChannel.Handler.Sink channel;
}
