// Stand-in for the crash-reporting SDK's io.sentry.android.core.util.AndroidLazyEvaluator (its AndroidEvaluator only).
package io.sentry.android.core.util;

import android.content.Context;

public class AndroidLazyEvaluator {
    public interface AndroidEvaluator<T> {
        T evaluate(Context context);
    }
}
