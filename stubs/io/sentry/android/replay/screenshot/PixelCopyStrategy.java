// Stand-in for the crash-reporting SDK's io.sentry.android.replay.screenshot.PixelCopyStrategy (internal/synthetic members only).
package io.sentry.android.replay.screenshot;

import android.view.View;
import java.util.List;

public class PixelCopyStrategy {
    public static void c(PixelCopyStrategy s, View root, List<?> nodes) {}
    public static void d(PixelCopyStrategy s) {}
}
