// Stand-in for the crash-reporting SDK's io.sentry.android.core.ViewHierarchyEventProcessor (internal/synthetic members only).
package io.sentry.android.core;

import android.view.View;
import io.sentry.ILogger;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class ViewHierarchyEventProcessor {
    /**
     * Empty body: unlike the SDK, it never sets result or counts down latch.
     */
    public static void a(AtomicReference<?> result, View view, List<?> decorators, CountDownLatch latch, ILogger logger) {}
}
