// Stand-in for the crash-reporting SDK's io.sentry.hints.Enqueable: a type only.
package io.sentry.hints;

public interface Enqueable {
}
