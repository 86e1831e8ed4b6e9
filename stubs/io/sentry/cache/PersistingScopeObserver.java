// Stand-in for the crash-reporting SDK's io.sentry.cache.PersistingScopeObserver (internal/synthetic members only).
package io.sentry.cache;

import io.sentry.IScope;
import io.sentry.SpanContext;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;
import java.util.Collection;
import java.util.Map;

/**
 * All methods are empty, so nothing is saved, unlike the SDK, which writes scope values to disk.
 */
public class PersistingScopeObserver {
    public static void a(PersistingScopeObserver o, Map<?, ?> tags) {}
    public static void b(PersistingScopeObserver o, SpanContext context, IScope scope) {}
    public static void c(PersistingScopeObserver o, User user) {}
    public static void d(PersistingScopeObserver o, Collection<?> breadcrumbs) {}
    public static void e(PersistingScopeObserver o, Map<?, ?> extras) {}
    public static void f(PersistingScopeObserver o, SentryId replayId) {}
    public static void g(PersistingScopeObserver o) {}
    public static void h(PersistingScopeObserver o, String value) {}
    public static void i(PersistingScopeObserver o, Request request) {}
    public static void l(PersistingScopeObserver o, Runnable task) {}
    public static void m(PersistingScopeObserver o, Contexts contexts) {}
}
