// Stand-in for the media library's playback statistics: a type only.
package app.playback;

public class PlaybackStats {
}
