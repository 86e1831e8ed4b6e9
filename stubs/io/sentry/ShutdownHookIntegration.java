// Stand-in for the crash-reporting SDK's io.sentry.ShutdownHookIntegration (internal/synthetic members only).
package io.sentry;

public class ShutdownHookIntegration {
    public static void a(ShutdownHookIntegration integration, SentryOptions options) {}
    public static void d(IScopes scopes, SentryOptions options) {}
}
