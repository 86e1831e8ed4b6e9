package app.webview;

import static org.junit.Assert.*;

import app.dispatch.ChannelDispatcher;
import app.dispatch.CustomViewMessage;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import pigeon.ChannelCall;

@RunWith(RobolectricTestRunner.class)
public class WebViewReplyTest {
    @Test
    public void successErrorAndChannelErrorRepliesAreTaken() {
        ChannelCall.Reply[] replies = {new WebViewHandler(4), new WebViewHandler(6), new WebViewCallbacks(3),
                new WebViewCallbacks(9), new ChannelDispatcher(1), new ChannelDispatcher(5)};
        for (ChannelCall.Reply reply : replies) {
            reply.reply(Collections.emptyList());
            reply.reply(Collections.singletonList("v"));
            reply.reply(Arrays.asList("code", "message", null));
            reply.reply(null);
        }
    }

    @Test
    public void failedRepliesAreLoggedUnderTheTypeName() {
        WebViewHandler.sendError(new CustomViewMessage("c", "m", null), "WebView", "tag");
        WebViewCallbacks.sendFailure("tag2", "c", "m", "d", "X509Certificate");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("WebView: tag: Failure(")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("X509Certificate: tag2: Failure(")));
    }
}
