// Stand-in for the crash-reporting SDK's io.sentry.android.core.SystemEventsBreadcrumbsIntegration (internal/synthetic members only).
package io.sentry.android.core;

import io.sentry.IScopes;

public class SystemEventsBreadcrumbsIntegration {
    public static void a(SystemEventsBreadcrumbsIntegration i, IScopes scopes, SentryAndroidOptions options) {}
}
