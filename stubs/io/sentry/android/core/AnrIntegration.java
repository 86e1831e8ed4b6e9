// Stand-in for the crash-reporting SDK's io.sentry.android.core.AnrIntegration (internal/synthetic members only).
package io.sentry.android.core;

import io.sentry.IScopes;

public class AnrIntegration {
    public static void a(AnrIntegration i, IScopes scopes, SentryAndroidOptions options) {}
}
