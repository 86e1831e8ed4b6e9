package app.common;

/**
 * Media format of a video or audio stream: size, frame rate and MIME type, built through Builder.
 * -1 marks an unknown value.
 */
public final class Format {
    public final int width;
    public final int height;
    public final float frameRate;
    public final String mimeType;

    public Format(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        this.mimeType = builder.mimeType;
    }

    public static final class Builder {
        public int width = -1;
        public int height = -1;
        public float frameRate = -1f;
        public String mimeType;
    }
}
