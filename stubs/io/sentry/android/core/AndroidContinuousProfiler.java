// Stand-in for the crash-reporting SDK's io.sentry.android.core.AndroidContinuousProfiler (internal/synthetic members only).
package io.sentry.android.core;

import io.sentry.IScopes;
import io.sentry.SentryOptions;

public class AndroidContinuousProfiler {
    public static void b(AndroidContinuousProfiler p, SentryOptions options, IScopes scopes) {}
}
