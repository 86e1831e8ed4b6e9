// Stand-in for the crash-reporting SDK's io.sentry.Integration: a type only.
package io.sentry;

public interface Integration {
}
