/*
 * Registers the host-side handlers on a MessageSender, then sends calls from its peer the way the
 * Flutter side would. Each call must reach the platform object passed as the first argument and
 * reply with a one-element list. The calls cover auth, permission, client-certificate and
 * geolocation callbacks, SSL certificate and error queries, instance creation, view scrolling and
 * WebSettings. Further cases check the error reply for an SSL error type with no platform value, a
 * data-directory handler, and key-event replies reaching a holder's callback.
 */
package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import app.dispatch.ProxyApiRegistrar;
import app.dispatch.DownloadSupport;
import app.dispatch.SslErrorType;
import app.messaging.MessageSender;
import app.messaging.Responder;
import app.paths.DataDirProvider;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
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
    /**
     * Each channel name is this prefix followed by the API name and the method.
     */
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";
    private MessageSender messenger;
    private ProxyApiRegistrar host;
    private Context context;

    @Before
    public void setUp() {
        messenger = new MessageSender();
        context = RuntimeEnvironment.getApplication();
        host = new ProxyApiRegistrar(messenger, context, null);
        host.setUp();
    }

    /**
     * The reply is read as soon as send returns, so this helper relies on the handler replying
     * synchronously; otherwise it returns null.
     */
    private Object send(String call, Object... args) {
        Object[] reply = new Object[1];
        messenger.peer.send(P + call, Arrays.asList(args), r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void hostCallsReachPlatformObjects() {
        List<Object> calls = new ArrayList<>();
        // A host method with no return value replies with a list holding one null.
        List<Object> ok = Collections.singletonList(null);
        HttpAuthHandler auth = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                calls.add(user + password);
            }
        };
        // The platform object comes first, then the method's own arguments; "u" and "p" reach
        // proceed and are logged as "up".
        assertEquals(ok, send("HttpAuthHandler.proceed", auth, "u", "p"));
        PermissionRequest permission = new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return null; }
            public void grant(String[] resources) { }
            public void deny() { calls.add("deny"); }
        };
        assertEquals(ok, send("PermissionRequest.deny", permission));
        ClientCertRequest certRequest = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey key, X509Certificate[] chain) { }
            public void ignore() { }
            public void cancel() { calls.add("cancel"); }
        };
        assertEquals(ok, send("ClientCertRequest.cancel", certRequest));
        // The callback's arguments are concatenated, so origin "o" with allow true and retain
        // false logs "otruefalse".
        GeolocationPermissions.Callback geolocation = (origin, allow, retain) -> calls.add(origin + allow + retain);
        assertEquals(ok, send("GeolocationPermissionsCallback.invoke", geolocation, "o", true, false));
        assertEquals(Arrays.asList("up", "deny", "cancel", "otruefalse"), calls);

        SslCertificate cert = new SslCertificate("CN=to", "O=by", new Date(1000L), new Date(2000L));
        // Dates come back as epoch milliseconds, so the not-after date built from 2000 replies
        // 2000L.
        assertEquals(Collections.singletonList(2000L), send("SslCertificate.getValidNotAfterDate", cert));
        assertEquals(Collections.singletonList(1000L), send("SslCertificate.getValidNotBeforeDate", cert));
        assertEquals(Collections.singletonList("CN=to"), send("SslCertificateDName.getDName", cert.getIssuedTo()));
        // getOName gives only the organization part of "O=by".
        assertEquals(Collections.singletonList("by"), send("SslCertificateDName.getOName", cert.getIssuedBy()));
        SslError error = new SslError(SslError.SSL_EXPIRED, cert);
        // The SslErrorType is mapped to the SslError constant, so EXPIRED matches SSL_EXPIRED and
        // UNTRUSTED does not.
        assertEquals(Collections.singletonList(true), send("SslError.hasError", error, SslErrorType.EXPIRED));
        assertEquals(Collections.singletonList(false), send("SslError.hasError", error, SslErrorType.UNTRUSTED));

        // The long argument is the identifier the new instance is stored under: 4 holds the shared
        // CookieManager and 5 a new download listener.
        assertEquals(ok, send("CookieManager.instance", 4L));
        assertSame(CookieManager.getInstance(), host.instanceManager.getInstance(4L));
        assertEquals(ok, send("DownloadListener.pigeon_defaultConstructor", 5L));
        assertTrue(host.instanceManager.getInstance(5L) instanceof DownloadSupport.DownloadListenerImpl);

        View view = new View(context);
        // scrollBy(5, 7) on a view at the origin leaves scrollY at 7.
        assertEquals(ok, send("View.scrollBy", view, 5L, 7L));
        assertEquals(7, view.getScrollY());
        WebSettings settings = new WebView(context).getSettings();
        assertEquals(ok, send("WebSettings.setJavaScriptEnabled", settings, true));
        assertTrue(settings.getJavaScriptEnabled());

        Object[] dir = new Object[1];
        // This handler takes no arguments, so the message is null; it replies with the app's
        // "flutter" data directory path.
        new ChannelReplyHandler(new DataDirProvider(context), 2).onMessage(null, new Responder<>(r -> dir[0] = r));
        assertEquals(Collections.singletonList(context.getDir("flutter", 0).getPath()), dir[0]);
    }

    @Test
    public void unmappedSslErrorTypeRepliesWithError() {
        SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("to", "by", new Date(1L), new Date(2L)));
        // A type with no platform constant is not thrown to the caller; the reply lists the
        // exception class name, then its message.
        List<?> reply = (List<?>) send("SslError.hasError", error, SslErrorType.UNKNOWN);
        assertEquals("IllegalArgumentException", reply.get(0));
        assertTrue(((String) reply.get(1)).endsWith("UNKNOWN doesn't represent a native value."));
    }

    @Test
    public void keyEventReplyReachesResponder() throws Exception {
        boolean[] handled = new boolean[2];
        A3.f_2 holder = new A3.f_2();
        // holder.b receives the handled flag read from the reply JSON.
        holder.b = (d3.u_2.b_2.a_2) value -> handled[0] = value;
        new ChannelHandler(holder, 1).reply(new JSONObject("{\"handled\": true}"));
        assertTrue(handled[0]);

        handled[1] = true;
        holder.b = (d3.u_2.b_2.a_2) value -> handled[1] = value;
        // A reply without a handled key passes false and also logs under the KeyEventChannel tag.
        new ChannelHandler(holder, 1).reply(new JSONObject("{}"));
        assertFalse(handled[1]);
        assertFalse(ShadowLog.getLogsForTag("KeyEventChannel").isEmpty());
    }
}
