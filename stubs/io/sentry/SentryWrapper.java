// Stand-in for the crash-reporting SDK's io.sentry.SentryWrapper (internal/synthetic members only).
package io.sentry;

public class SentryWrapper {
    public static void a(IScopes scopes, Runnable runnable) {}
}
