// Stand-in for the crash-reporting SDK's io.sentry.android.core.internal.modules.AssetsModulesLoader (internal/synthetic members only).
package io.sentry.android.core.internal.modules;

public class AssetsModulesLoader {
    public static void a(AssetsModulesLoader loader) {}
}
