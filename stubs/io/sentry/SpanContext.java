// Stand-in for the crash-reporting SDK's io.sentry.SpanContext: a type only.
package io.sentry;

public class SpanContext {
}
