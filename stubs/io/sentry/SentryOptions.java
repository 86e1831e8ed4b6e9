// Stand-in for the crash-reporting SDK's io.sentry.SentryOptions: a type only.
package io.sentry;

public class SentryOptions {
}
