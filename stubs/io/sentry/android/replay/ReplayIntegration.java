// Stand-in for the crash-reporting SDK's io.sentry.android.replay.ReplayIntegration (internal/synthetic members only).
package io.sentry.android.replay;

import io.sentry.Integration;

public class ReplayIntegration implements Integration {
    public static void b(ReplayIntegration integration) {}
}
