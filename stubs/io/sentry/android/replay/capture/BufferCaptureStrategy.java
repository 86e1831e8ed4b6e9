// Stand-in for the crash-reporting SDK's io.sentry.android.replay.capture.BufferCaptureStrategy (internal/synthetic members only).
package io.sentry.android.replay.capture;

import io.sentry.IScope;
import kotlin.jvm.functions.Function2;

public class BufferCaptureStrategy {
    public static void a(BufferCaptureStrategy s, Function2<?, ?, ?> onSegment, long timestamp) {}
    public static void c(BufferCaptureStrategy s, IScope scope) {}
}
