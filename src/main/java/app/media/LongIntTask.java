/*
 * Carries a long time and an int value and dispatches on a code. Code 0 reports a frame offset
 * through the handler listener's collector; every other code hands target, time and value to a
 * static helper of AppComponentsBreadcrumbsIntegration.
 */
package app.media;

import app.util.Constants;

import io.sentry.android.core.AppComponentsBreadcrumbsIntegration;

public final class LongIntTask implements Runnable {

    public final int code;
    public final Object target;
    public final long timeUs;
    public final int value;

    public LongIntTask(Object target, long timeUs, int value, int code) {
        this.code = code;
        this.target = target;
        this.timeUs = timeUs;
        this.value = value;
    }

    @Override
    public final void run() {
        long timeUs = this.timeUs;
        Object target = this.target;
        int value = this.value;
        // Any code other than 0 takes the default branch, so the target must then be an
        // AppComponentsBreadcrumbsIntegration.
        switch (code) {
            case 0:
                FlutterHandler handler = (FlutterHandler) target;
                handler.getClass();
                String constant = Constants.TAG;
                handler.listener.outer.collector.onFrameOffset(value, timeUs);
                break;
            default:
                AppComponentsBreadcrumbsIntegration.b((AppComponentsBreadcrumbsIntegration) target, timeUs, value);
                break;
        }
    }
}
