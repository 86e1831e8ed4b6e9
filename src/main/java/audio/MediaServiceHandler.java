/*
 * Converts media item maps into MediaMetadataCompat. toMetadata copies id, title, album and artist
 * to the matching metadata keys, and toQueue applies it to each item in list order.
 * MediaHandlerContext holds the Handler.
 */
package audio;

import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The audio service's method-call side: turns the Flutter side's media item maps into session
 * metadata, and answers on the handler's thread.
 */
public final class MediaServiceHandler {

    /**
     * Each value is cast to String, so a non-string under one of these keys throws
     * ClassCastException; a missing key puts null.
     */
    public static MediaMetadataCompat toMetadata(Map<?, ?> mediaItem) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, (String) mediaItem.get("id"))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, (String) mediaItem.get("title"))
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, (String) mediaItem.get("album"))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, (String) mediaItem.get("artist"));
        // Duration is optional and may be any Number. For example, an Integer 5000 is stored as
        // the long 5000, and a missing key leaves the duration unset.
        Object duration = mediaItem.get("duration");
        if (duration != null) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, ((Number) duration).longValue());
        }
        return builder.build();
    }

    public static ArrayList<MediaMetadataCompat> toQueue(List<?> mediaItems) {
        ArrayList<MediaMetadataCompat> queue = new ArrayList<>();
        for (Object mediaItem : mediaItems) {
            queue.add(toMetadata((Map<?, ?>) mediaItem));
        }
        return queue;
    }

    public static final class MediaHandlerContext {
        public final Handler handler;

        public MediaHandlerContext(Handler handler) {
            this.handler = handler;
        }
    }
}
