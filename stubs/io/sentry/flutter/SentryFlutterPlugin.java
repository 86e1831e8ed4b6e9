// Stand-in for the crash-reporting SDK's Flutter plugin, io.sentry.flutter.SentryFlutterPlugin; its companion call is static, so a call through a null Companion runs.
package io.sentry.flutter;

import io.sentry.Integration;

public class SentryFlutterPlugin {
    public static final class Companion {
        public static Object a(Integration integration) {
            return null;
        }
    }
}
