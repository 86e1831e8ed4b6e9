// Stand-in for the crash-reporting SDK's io.sentry.util.TracingUtils (internal/synthetic members only).
package io.sentry.util;

import io.sentry.IScope;
import io.sentry.PropagationContext;

public class TracingUtils {
    public static void c(IScope scope, PropagationContext context) {}
    public static void f(IScope scope) {}
}
