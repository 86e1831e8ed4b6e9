package app.util;

/**
 * Output size of a surface in pixels.
 */
public final class PixelSize {
    public final int width;
    public final int height;

    public PixelSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
