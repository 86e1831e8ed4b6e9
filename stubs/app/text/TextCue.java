// Stand-in for the media library's subtitle cue (Cue and its Builder); keys as the app's code reads and writes them.
package app.text;

import android.graphics.Bitmap;
import android.text.Layout;

public final class TextCue {
    public static final String KEY_TEXT = "text";
    public static final String KEY_CUSTOM_SPANS = "customSpans";
    public static final String KEY_TEXT_ALIGNMENT = "textAlignment";
    public static final String KEY_MULTI_ROW_ALIGNMENT = "multiRowAlignment";
    public static final String KEY_BITMAP_PARCELABLE = "bitmapParcelable";
    public static final String KEY_BITMAP_BYTES = "bitmapBytes";
    public static final String KEY_LINE = "line";
    public static final String KEY_LINE_TYPE = "lineType";
    public static final String KEY_LINE_ANCHOR = "lineAnchor";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_ANCHOR = "positionAnchor";
    public static final String KEY_TEXT_SIZE = "textSize";
    public static final String KEY_TEXT_SIZE_TYPE = "textSizeType";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BITMAP_HEIGHT = "bitmapHeight";
    public static final String KEY_WINDOW_COLOR = "windowColor";
    public static final String KEY_WINDOW_COLOR_SET = "windowColorSet";
    public static final String KEY_VERTICAL_TYPE = "verticalType";
    public static final String KEY_SHEAR_DEGREES = "shearDegrees";
    public static final String KEY_Z_INDEX = "zIndex";

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int windowColor;
    public final int textSizeType;
    public final float textSize;
    public final int verticalType;
    public final float shearDegrees;
    public final int zIndex;

    /**
     * Unlike the media library's Cue, this constructor does not check the cue, so it accepts both
     * text and a bitmap, or neither, where the library's Cue rejects them.
     */
    private TextCue(Builder b) {
        text = b.text;
        textAlignment = b.textAlignment;
        multiRowAlignment = b.multiRowAlignment;
        bitmap = b.bitmap;
        line = b.line;
        lineType = b.lineType;
        lineAnchor = b.lineAnchor;
        position = b.position;
        positionAnchor = b.positionAnchor;
        size = b.size;
        bitmapHeight = b.bitmapHeight;
        windowColorSet = b.windowColorSet;
        windowColor = b.windowColor;
        textSizeType = b.textSizeType;
        textSize = b.textSize;
        verticalType = b.verticalType;
        shearDegrees = b.shearDegrees;
        zIndex = b.zIndex;
    }

    /**
     * Public fields here take the place of the library Builder's setters, so values are assigned
     * directly.
     */
    public static final class Builder {
        public CharSequence text;
        public Layout.Alignment textAlignment;
        public Layout.Alignment multiRowAlignment;
        public Bitmap bitmap;
        public float line = -Float.MAX_VALUE;
        public int lineType = Integer.MIN_VALUE;
        public int lineAnchor = Integer.MIN_VALUE;
        public float position = -Float.MAX_VALUE;
        public int positionAnchor = Integer.MIN_VALUE;
        public float size = -Float.MAX_VALUE;
        public float bitmapHeight = -Float.MAX_VALUE;
        public boolean windowColorSet;
        public int windowColor = 0xFF000000;
        public int textSizeType = Integer.MIN_VALUE;
        public float textSize = -Float.MAX_VALUE;
        public int verticalType = Integer.MIN_VALUE;
        public float shearDegrees;
        public int zIndex;

        public TextCue build() {
            return new TextCue(this);
        }
    }
}
