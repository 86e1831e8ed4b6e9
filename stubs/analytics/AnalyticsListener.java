// Stand-in for the media library's analytics listener.
package analytics;

public interface AnalyticsListener {
    final class EventTime {
    }

    default void onStats(app.playback.PlaybackStats stats) {
    }

    default void onLoadEvent(app.loading.LoadEvent event) {
    }

    default void onUpdate(app.player.PlayerUpdate update) {
    }
}
