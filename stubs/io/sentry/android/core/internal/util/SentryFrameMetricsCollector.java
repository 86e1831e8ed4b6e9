// Stand-in for the crash-reporting SDK's io.sentry.android.core.internal.util.SentryFrameMetricsCollector (internal/synthetic members only).
package io.sentry.android.core.internal.util;

import android.view.Window;
import io.sentry.ILogger;

public class SentryFrameMetricsCollector {
    public static void a(SentryFrameMetricsCollector c, ILogger logger) {}
    public static void c(SentryFrameMetricsCollector c, Window window) {}
}
