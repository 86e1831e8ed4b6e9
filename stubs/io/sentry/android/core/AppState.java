// Stand-in for the crash-reporting SDK's io.sentry.android.core.AppState (internal/synthetic members only).
package io.sentry.android.core;

public class AppState {
    public static class LifecycleObserver {
    }

    public static void b(AppState state, AppState.LifecycleObserver observer) {}
}
