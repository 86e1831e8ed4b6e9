// Stand-in for the crash-reporting SDK's io.sentry.ScopeCallback.
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
