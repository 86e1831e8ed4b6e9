// Stand-in for the crash-reporting SDK's io.sentry.util.HintUtils (internal/synthetic members only).
package io.sentry.util;

import io.sentry.ILogger;

public class HintUtils {
    public interface SentryConsumer<T> {
        void accept(T t);
    }

    public interface SentryHintFallback {
        void accept(Object hint, Class<?> hintClass);
    }

    public static void a(ILogger logger, Object hint, Class<?> hintClass) {}
    public static void c(Object hint, Class<?> hintClass) {}
}
