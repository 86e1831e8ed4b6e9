// Stand-in for the crash-reporting SDK's io.sentry.android.core.ActivityLifecycleIntegration (internal/synthetic members only).
package io.sentry.android.core;

import io.sentry.ISpan;

public class ActivityLifecycleIntegration {
    public static void h(ActivityLifecycleIntegration i, ISpan first, ISpan second) {}
}
