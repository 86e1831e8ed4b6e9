// Stand-in for the crash-reporting SDK's io.sentry.metrics.MetricsBatchProcessor (internal/synthetic members only).
package io.sentry.metrics;

public class MetricsBatchProcessor {
    public static void a(MetricsBatchProcessor processor) {}
}
