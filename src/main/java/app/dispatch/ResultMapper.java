/*
 * Single-argument function used as a reply mapper or filter, with the branch chosen by the
 * selector. Selector 0 ignores its Result argument and returns null. Selector 1 keeps only replay
 * integrations. Any other value delegates to a companion method.
 */
package app.dispatch;

import io.sentry.android.replay.ReplayIntegration;

import io.sentry.Integration;
import io.sentry.flutter.SentryFlutterPlugin;

import kotlin.jvm.functions.Function1;


import kotlin.Result;

/**
 * Single-argument function whose behaviour is chosen by {@code selector}.
 */
public final class ResultMapper implements Function1 {
    /**
     * The WebView callback runnables in this package construct it with 0.
     */
    public final int selector;

    public ResultMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                Result result = (Result) value;
                int counter = WebViewHolder.WebViewInstance.counter;
                return null;
            case 1:
                Integration candidate = (Integration) value;
                // Returns the entry only when it is a ReplayIntegration; otherwise it returns
                // null.
                return candidate instanceof ReplayIntegration ? (ReplayIntegration) candidate : null;
            default:
                Integration integration = (Integration) value;
                SentryFlutterPlugin.Companion companion = (SentryFlutterPlugin.Companion) null;
                return companion.a(integration);
        }
    }
}
