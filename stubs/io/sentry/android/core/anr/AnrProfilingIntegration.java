// Stand-in for the crash-reporting SDK's io.sentry.android.core.anr.AnrProfilingIntegration (internal/synthetic members only).
package io.sentry.android.core.anr;

public class AnrProfilingIntegration {
    public static void a(AnrProfilingIntegration i) {}
    public static void b(AnrProfilingIntegration i, AnrProfileManager manager) {}
}
