package app.common;

/**
 * Size of a video frame in pixels. Two sizes are equal when width and height match.
 */
public final class FrameSize {
    public static final FrameSize UNKNOWN = new FrameSize(0, 0);

    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FrameSize)) {
            return false;
        }
        FrameSize other = (FrameSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
