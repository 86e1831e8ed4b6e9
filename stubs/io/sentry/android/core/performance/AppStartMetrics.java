// Stand-in for the crash-reporting SDK's io.sentry.android.core.performance.AppStartMetrics (internal/synthetic members only).
package io.sentry.android.core.performance;

public class AppStartMetrics {
    public static void a(AppStartMetrics metrics) {}
    public static void b(AppStartMetrics metrics) {}
}
