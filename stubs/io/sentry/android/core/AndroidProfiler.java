// Stand-in for the crash-reporting SDK's io.sentry.android.core.AndroidProfiler (internal/synthetic members only).
package io.sentry.android.core;

public class AndroidProfiler {
    public static void a(AndroidProfiler profiler) {}
}
