// Stand-in for the media library's player event listener.
package app.player;

public final class PlayerEvents {
    public interface Listener {
        default void onStateChanged(PlayerState state) {
        }

        default void onOptionsChanged(PlayerOptions options) {
        }

        default void onVideoSizeChanged(app.common.FrameSize size) {
        }
    }
}
