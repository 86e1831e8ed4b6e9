// Stand-in for the media library's playback session and its callback.
package app.playback;

public class PlaybackSession {
    public app.player.PlayerState state;

    public static class Callback {
        public PlaybackSession session;
    }
}
