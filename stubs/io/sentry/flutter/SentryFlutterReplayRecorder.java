// Stand-in for the crash-reporting SDK's Flutter plugin, io.sentry.flutter.SentryFlutterReplayRecorder (internal/synthetic members only).
package io.sentry.flutter;

import io.sentry.android.replay.ScreenshotRecorderConfig;

public class SentryFlutterReplayRecorder {
    public static void a(SentryFlutterReplayRecorder r, ScreenshotRecorderConfig config) {}
    public static void b(SentryFlutterReplayRecorder r) {}
    public static void e(SentryFlutterReplayRecorder r) {}
    public static void f(SentryFlutterReplayRecorder r) {}
    public static void h(SentryFlutterReplayRecorder r) {}
    public static void n(SentryFlutterReplayRecorder r) {}
}
