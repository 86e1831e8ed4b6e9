// Stand-in for the crash-reporting SDK's io.sentry.android.replay.ReplayCache: a type only.
package io.sentry.android.replay;

public class ReplayCache {
}
