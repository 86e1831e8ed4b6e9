package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import app.dispatch.CookieHost;
import app.dispatch.SslErrorType;
import app.messaging.MessageSender;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HostCallsTest {
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";
    private MessageSender messenger;
    private CookieHost host;

    @Before
    public void setUp() {
        messenger = new MessageSender();
        host = new CookieHost(messenger, RuntimeEnvironment.getApplication(), null);
        host.setUp();
    }

    private Object send(String call, Object... args) {
        Object[] reply = new Object[1];
        messenger.peer.send(P + call, Arrays.asList(args), r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void hostCallsReachPlatformObjects() {
        String[] credentials = new String[2];
        HttpAuthHandler auth = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                credentials[0] = user;
                credentials[1] = password;
            }
        };
        List<Object> ok = Collections.singletonList(null);
        assertEquals(ok, send("HttpAuthHandler.proceed", auth, "u", "p"));
        assertEquals("u", credentials[0]);
        assertEquals("p", credentials[1]);

        SslCertificate cert = new SslCertificate("to", "by", new Date(1000L), new Date(2000L));
        assertEquals(Collections.singletonList(2000L), send("SslCertificate.getValidNotAfterDate", cert));
        assertEquals(Collections.singletonList(1000L), send("SslCertificate.getValidNotBeforeDate", cert));
        SslError error = new SslError(SslError.SSL_EXPIRED, cert);
        assertEquals(Collections.singletonList(true), send("SslError.hasError", error, SslErrorType.EXPIRED));
        assertEquals(Collections.singletonList(false), send("SslError.hasError", error, SslErrorType.UNTRUSTED));

        assertEquals(ok, send("CookieManager.instance", 4L));
        assertSame(CookieManager.getInstance(), host.instanceManager.getInstance(4L));

        View view = new View(RuntimeEnvironment.getApplication());
        assertEquals(ok, send("View.scrollBy", view, 5L, 7L));
        assertEquals(5, view.getScrollX());
        assertEquals(7, view.getScrollY());
    }

    @Test
    public void unmappedSslErrorTypeRepliesWithError() {
        SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("to", "by", new Date(1L), new Date(2L)));
        List<?> reply = (List<?>) send("SslError.hasError", error, SslErrorType.UNKNOWN);
        assertEquals("IllegalArgumentException", reply.get(0));
        assertTrue(((String) reply.get(1)).endsWith("UNKNOWN doesn't represent a native value."));
    }

    @Test
    public void keyEventReplyReachesResponder() throws Exception {
        boolean[] handled = new boolean[2];
        A3.f_2 holder = new A3.f_2();
        holder.b = (d3.u_2.b_2.a_2) value -> handled[0] = value;
        new ChannelHandler(holder, 1).reply(new JSONObject("{\"handled\": true}"));
        assertTrue(handled[0]);

        handled[1] = true;
        holder.b = (d3.u_2.b_2.a_2) value -> handled[1] = value;
        new ChannelHandler(holder, 1).reply(new JSONObject("{}"));
        assertFalse(handled[1]);
        assertFalse(ShadowLog.getLogsForTag("KeyEventChannel").isEmpty());
    }
}
