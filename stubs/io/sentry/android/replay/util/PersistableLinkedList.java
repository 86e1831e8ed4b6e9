// Stand-in for the crash-reporting SDK's io.sentry.android.replay.util.PersistableLinkedList (internal/synthetic members only).
package io.sentry.android.replay.util;

import io.sentry.ReplayRecording;
import io.sentry.android.replay.ReplayCache;

public class PersistableLinkedList {
    public static void c(PersistableLinkedList list, ReplayRecording recording, ReplayCache cache) {}
}
