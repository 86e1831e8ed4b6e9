// Stand-in for the crash-reporting SDK's io.sentry.protocol.SentryStackFrame: a type only.
package io.sentry.protocol;

public class SentryStackFrame {
}
