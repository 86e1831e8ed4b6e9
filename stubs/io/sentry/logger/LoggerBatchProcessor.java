// Stand-in for the crash-reporting SDK's io.sentry.logger.LoggerBatchProcessor (internal/synthetic members only).
package io.sentry.logger;

public class LoggerBatchProcessor {
    public static void a(LoggerBatchProcessor processor) {}
}
