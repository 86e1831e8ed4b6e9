// Stand-in for the crash-reporting SDK's io.sentry.android.core.ContextUtils (internal/synthetic members only).
package io.sentry.android.core;

import android.content.Context;

public class ContextUtils {
    public static Object a(Context context) { return null; }
}
