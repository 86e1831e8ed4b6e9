// Stand-in for the crash-reporting SDK's io.sentry.Scopes (internal/synthetic members only).
package io.sentry;

public class Scopes {
    public static void b(Scopes scopes, ISentryExecutorService executor) {}
    public static void h(IScope scope) {}
}
