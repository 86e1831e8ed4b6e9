// Stand-in for the crash-reporting SDK's io.sentry.android.replay.RootViewsSpy; its companion call is static, so a call through a null Companion runs.
package io.sentry.android.replay;

public class RootViewsSpy {
    public static final class Companion {
        public static void a(RootViewsSpy spy) {}
    }
}
