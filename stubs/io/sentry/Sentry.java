// Stand-in for the crash-reporting SDK's io.sentry.Sentry (internal/synthetic members only).
package io.sentry;

public class Sentry {
    public interface OptionsConfiguration<T extends SentryOptions> {
        void configure(T options);
    }

    public static void e(SentryOptions options) {}
}
