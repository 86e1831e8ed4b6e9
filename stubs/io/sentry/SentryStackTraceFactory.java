// Stand-in for the crash-reporting SDK's io.sentry.SentryStackTraceFactory (internal/synthetic members only).
package io.sentry;

import io.sentry.protocol.SentryStackFrame;

public class SentryStackTraceFactory {
    public static boolean b(SentryStackFrame frame) { return false; }
}
