// Stand-in for the crash-reporting SDK's io.sentry.ReplayRecording: a type only.
package io.sentry;

public class ReplayRecording {
}
