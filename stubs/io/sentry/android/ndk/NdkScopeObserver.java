// Stand-in for the crash-reporting SDK's io.sentry.android.ndk.NdkScopeObserver (internal/synthetic members only).
package io.sentry.android.ndk;

import io.sentry.Breadcrumb;
import io.sentry.SpanContext;
import io.sentry.protocol.User;

/**
 * Empty bodies: unlike the SDK, these do not pass scope changes to native code.
 */
public class NdkScopeObserver {
    public static void a(NdkScopeObserver o) {}
    public static void b(NdkScopeObserver o, User user) {}
    public static void c(NdkScopeObserver o, String key, String value) {}
    public static void d(NdkScopeObserver o, String value) {}
    public static void e(NdkScopeObserver o, Breadcrumb breadcrumb) {}
    public static void f(NdkScopeObserver o, SpanContext context) {}
    public static void h(NdkScopeObserver o, byte[] data, String name) {}
    public static void i(NdkScopeObserver o, String key, String value) {}
}
