package app.common;

import java.util.Locale;

public final class MimeTypeUtil {
    /**
     * Trimmed and lower-cased, so "Video/RAW " gives "video/raw"; null stays null.
     */
    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
