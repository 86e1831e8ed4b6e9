// Stand-in for the crash-reporting SDK's io.sentry.android.replay.screenshot.CanvasStrategy (internal/synthetic members only).
package io.sentry.android.replay.screenshot;

public class CanvasStrategy {
    public static void a(CanvasStrategy s) {}
    public static void c(CanvasStrategy s) {}
}
