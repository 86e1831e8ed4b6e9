// Stand-in for the AndroidX media library's MediaMetadataCompat: the builder the audio service fills.
package android.support.v4.media;

public class MediaMetadataCompat {
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";
    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";

    public static final class Builder {
        /**
         * Ignores key and value and build gives empty metadata, unlike the AndroidX builder, which
         * keeps them.
         */
        public Builder putString(String key, String value) {
            return this;
        }

        public Builder putLong(String key, long value) {
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat();
        }
    }
}
