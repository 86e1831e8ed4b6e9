// Stand-in for the crash-reporting SDK's io.sentry.android.core.anr.AnrProfileManager: a type only.
package io.sentry.android.core.anr;

public class AnrProfileManager {
}
