// Stand-in for the crash-reporting SDK's io.sentry.android.core.ActivityFramesTracker (internal/synthetic members only).
package io.sentry.android.core;

import android.app.Activity;

public class ActivityFramesTracker {
    public static void b(ActivityFramesTracker t, Activity activity) {}
    public static void c(ActivityFramesTracker t, Runnable task, String name) {}
    public static void e(ActivityFramesTracker t, Activity activity) {}
}
