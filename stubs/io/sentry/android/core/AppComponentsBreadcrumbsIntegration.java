// Stand-in for the crash-reporting SDK's io.sentry.android.core.AppComponentsBreadcrumbsIntegration (internal/synthetic members only).
package io.sentry.android.core;

public class AppComponentsBreadcrumbsIntegration {
    public static void b(AppComponentsBreadcrumbsIntegration i, long timeMs, int level) {}
}
