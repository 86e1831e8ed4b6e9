// Stand-in for the crash-reporting SDK's io.sentry.IScope: a type only.
package io.sentry;

public interface IScope {
}
