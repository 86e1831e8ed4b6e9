/*
 * Checks that eight reply handlers each turn a channel reply into a Kotlin Result passed to one
 * callback. An empty or one-element list gives Success with Unit. A three-element list gives a
 * Failure holding a WebViewApiError with that message. A null reply gives a Failure about the
 * connection on the named channel. A second test checks that the static error senders log under
 * the type name and tag.
 */
package app.webview;

import static org.junit.Assert.*;

import app.dispatch.ChannelDispatcher;
import app.dispatch.WebViewApiError;
import app.dispatch.ErrorReporter;
import app.dispatch.WebViewClientReply;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import pigeon.ChannelCall;

@RunWith(RobolectricTestRunner.class)
public class WebViewReplyTest {
    @Test
    public void repliesReachTheCallbackAsSuccessFailureOrChannelError() {
        List<Object> got = new ArrayList<>();
        Function1<Object, Unit> callback = result -> {
            got.add(result.toString());
            return Unit.INSTANCE;
        };
        // Handlers of four classes, each built with a different integer, share one callback, so
        // the same four replies can be checked against all eight.
        ChannelCall.Reply[] replies = {new WebViewHandler(callback, 4), new WebViewHandler(callback, 6),
                new WebViewCallbacks(3, callback), new WebViewCallbacks(9, callback), new ChannelDispatcher(1, callback),
                new ChannelDispatcher(5, callback), new ErrorReporter(3, callback), new WebViewClientReply(callback, 5)};
        for (ChannelCall.Reply reply : replies) {
            // Cleared for each handler so that only its four results are compared.
            got.clear();
            reply.reply(Collections.emptyList());
            reply.reply(Collections.singletonList("v"));
            // The third element, details, may be null; only the message appears in the failure
            // text.
            reply.reply(Arrays.asList("code", "message", null));
            reply.reply(null);
            assertEquals(Arrays.asList("Success(kotlin.Unit)", "Success(kotlin.Unit)",
                    "Failure(app.dispatch.WebViewApiError: message)"), got.subList(0, 3));
            assertTrue((String) got.get(3), ((String) got.get(3)).startsWith("Failure(app.dispatch.WebViewApiError: "
                    + "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android."));
        }
    }

    @Test
    public void failedRepliesAreLoggedUnderTheTypeName() {
        // Each logged line starts with the type name, then the tag, then the Failure result.
        WebViewHandler.sendError(new WebViewApiError("c", "m", null), "WebView", "tag");
        WebViewCallbacks.sendFailure("tag2", "c", "m", "d", "X509Certificate");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("WebView: tag: Failure(")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("X509Certificate: tag2: Failure(")));
    }
}
