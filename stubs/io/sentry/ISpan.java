// Stand-in for the crash-reporting SDK's io.sentry.ISpan: a type only.
package io.sentry;

public interface ISpan {
}
