// Stand-in for the crash-reporting SDK's io.sentry.android.core.internal.util.AndroidConnectionStatusProvider (internal/synthetic members only).
package io.sentry.android.core.internal.util;

public class AndroidConnectionStatusProvider {
    public static void a(AndroidConnectionStatusProvider p) {}
    public static void b(AndroidConnectionStatusProvider p) {}
    public static void d(AndroidConnectionStatusProvider p) {}
    public static void e(AndroidConnectionStatusProvider p) {}
}
