// Stand-in for the media library's text emphasis span.
package app.text;

public final class EmphasisSpan {
    public static final String KEY_SHAPE = "markShape";
    public static final String KEY_FILL = "markFill";
    public static final String KEY_POSITION = "emphasisPosition";

    public final int shape;
    public final int fill;
    public final int position;

    public EmphasisSpan(int shape, int fill, int position) {
        this.shape = shape;
        this.fill = fill;
        this.position = position;
    }
}
