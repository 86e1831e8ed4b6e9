// Stand-in for the crash-reporting SDK's io.sentry.ILogger: a type only.
package io.sentry;

public interface ILogger {
}
