// Stand-in for the crash-reporting SDK's io.sentry.OutboxSender (internal/synthetic members only).
package io.sentry;

import io.sentry.hints.Resettable;

public class OutboxSender {
    public static void c(Resettable resettable) {}
}
