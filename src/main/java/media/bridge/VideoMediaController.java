package media.bridge;

import pigeon.MessageChannel;

/**
 * The media plugin's channel to the Flutter side; null until the plugin is attached.
 */
public final class VideoMediaController {
    public static MessageChannel channel;
}
