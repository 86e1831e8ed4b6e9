// Stand-in for the crash-reporting SDK's io.sentry.protocol.SentryId: a type only.
package io.sentry.protocol;

public class SentryId {
}
