// Stand-in for the crash-reporting SDK's io.sentry.android.replay.ScreenshotRecorderConfig: a type only.
package io.sentry.android.replay;

public class ScreenshotRecorderConfig {
}
