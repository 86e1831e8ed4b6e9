// Stand-in for the crash-reporting SDK's io.sentry.android.replay.util.ReplayExecutorService (internal/synthetic members only).
package io.sentry.android.replay.util;

public class ReplayExecutorService {
    public static void a(Runnable task, ReplayExecutorService executor) {}
}
