// Stand-in for the crash-reporting SDK's io.sentry.android.replay.util.ExecutorsKt (internal/synthetic members only).
package io.sentry.android.replay.util;

import io.sentry.SentryOptions;

public class ExecutorsKt {
    public static void a(Runnable task, SentryOptions options, String name) {}
}
