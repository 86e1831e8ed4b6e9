// Stand-in for the crash-reporting SDK's io.sentry.util.CollectionUtils (its Predicate only).
package io.sentry.util;

public class CollectionUtils {
    public interface Predicate<T> {
        boolean test(T t);
    }
}
