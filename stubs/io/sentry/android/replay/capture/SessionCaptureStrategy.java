// Stand-in for the crash-reporting SDK's io.sentry.android.replay.capture.SessionCaptureStrategy (internal/synthetic members only).
package io.sentry.android.replay.capture;

import io.sentry.IScope;

public class SessionCaptureStrategy {
    public static void d(SessionCaptureStrategy s, IScope scope) {}
}
