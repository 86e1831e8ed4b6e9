// Stand-in for the media library's playback info.
package playback;

public final class PlaybackInfo {
}
