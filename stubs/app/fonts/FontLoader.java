// Stand-in for the AndroidX font loader (renamed): its font-loaded callback.
package app.fonts;

import android.graphics.Typeface;

public class FontLoader {
    public interface Callback {
        void onFontLoaded(Typeface typeface);
    }
}
