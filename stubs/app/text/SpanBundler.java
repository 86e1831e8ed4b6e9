// Stand-in for the media library's custom span bundler (span range, flags, type number and extras).
package app.text;

import android.os.Bundle;
import android.text.Spanned;

public final class SpanBundler {
    public static final String START = "start";
    public static final String END = "end";
    public static final String FLAGS = "flags";
    public static final String TYPE = "type";
    public static final String PARAMS = "params";

    private SpanBundler() {
    }

    public static Bundle bundleSpan(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt(START, spanned.getSpanStart(span));
        bundle.putInt(END, spanned.getSpanEnd(span));
        bundle.putInt(FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(TYPE, type);
        if (params != null) {
            bundle.putBundle(PARAMS, params);
        }
        return bundle;
    }
}
