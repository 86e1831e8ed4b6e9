// Stand-in for the crash-reporting SDK's io.sentry.android.core.FeedbackShakeIntegration (internal/synthetic members only).
package io.sentry.android.core;

import android.app.Activity;

public class FeedbackShakeIntegration {
    public static void d(FeedbackShakeIntegration i, Activity activity) {}
}
