// Stand-in for the crash-reporting SDK's io.sentry.hints.Resettable: a type only.
package io.sentry.hints;

public interface Resettable {
}
