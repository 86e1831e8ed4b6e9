package app.analytics;

import android.media.metrics.PlaybackSession;

/**
 * Reports playback events to the system's media metrics session.
 */
public final class MetricsReporter {
    public final PlaybackSession playbackSession;

    public MetricsReporter(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
