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

    public void onCodecError(Exception error) {
    }

    public void onDecoderDisabled(app.player.DecodeStats counters) {
    }

    public void onDecoderReleased(String decoderName) {
    }

    public void reportError(Exception error) {
    }

    public void report(H.Checks format) {
    }

    /** The analytics listeners; the collector's own events (release: 1028) go to each. */
    public final app.util.ListenerList listeners = new app.util.ListenerList();

    public analytics.AnalyticsListener.EventTime newEvent() {
        return new analytics.AnalyticsListener.EventTime();
    }

    public void sendEvent(analytics.AnalyticsListener.EventTime eventTime, int eventId, app.util.ListenerList.Event event) {
        listeners.sendEvent(eventId, event);
    }

    public void onVideoInputFormatChanged(app.common.Format format, engine.CallbackArgs reuseEvaluation) {
    }

    public void onAudioInputFormatChanged(app.common.Format format, engine.CallbackArgs reuseEvaluation) {
    }

    public void report(app.player.DecodeStats counters) {
    }

    public void release(app.player.DecodeStats counters) {
    }
}
