// Stand-in for the crash-reporting SDK's io.sentry.ISentryExecutorService: a type only.
package io.sentry;

public interface ISentryExecutorService {
}
