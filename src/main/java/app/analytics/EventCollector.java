package app.analytics;

/**
 * Collects the player's renderer events for analytics. The analytics listeners these events would
 * go to do nothing with them (WebViewHandler, WebViewCallbacks, ChannelDispatcher.invoke), so each
 * event ends here.
 */
public class EventCollector {
    /**
     * The clock is not kept: no event here reads the time.
     */
    public EventCollector(e0.TimeSource clock) {
    }

    public void onDroppedFrames(int count, long elapsedMs) {
    }

    public void onFrameOffset(int count, long totalOffsetUs) {
    }

    public void onDecoderInitialized(long initializedTimeMs, long initializationDurationMs, String decoderName) {
    }

    public void onFirstFrame(long renderTimeMs, Object output) {
    }
}
