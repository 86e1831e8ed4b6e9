package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.messaging.MessageSender;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pigeon.ChannelCall;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";
    private final Map<String, Object> sent = new HashMap<>();
    private Context context;
    private MessageSender messenger;
    private CookieHost host;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        messenger = new MessageSender();
        host = new CookieHost(messenger, context, null);
        host.setUp();
    }

    // The Flutter side: records what arrives on a channel and answers with `reply`.
    private void listen(String call, Object reply) {
        messenger.peer.setMessageHandler(P + call, (ChannelCall.Handler<Object>) (m, r) -> {
            sent.put(call, m);
            r.send(reply);
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void javaScriptMessageReachesFlutterSide() {
        listen("JavaScriptChannel.postMessage", Collections.emptyList());
        JavaScriptBridge bridge = new JavaScriptBridge("ch", new WebViewInstanceApi(host));
        bridge.postMessage("lost");
        idle();
        assertTrue(sent.isEmpty());
        host.instanceManager.addInstance(1, bridge);
        bridge.postMessage("hi");
        idle();
        assertEquals(Arrays.asList(bridge, "hi"), sent.get("JavaScriptChannel.postMessage"));
    }

    @Test
    public void downloadStartReachesFlutterSide() {
        listen("DownloadListener.onDownloadStart", Collections.emptyList());
        messenger.peer.send(P + "DownloadListener.pigeon_defaultConstructor", Collections.singletonList(4L), r -> { });
        DownloadSupport.DownloadListenerImpl listener = (DownloadSupport.DownloadListenerImpl) host.instanceManager.getInstance(4L);
        listener.onDownloadStart("http://h/f.zip", "agent", "attachment", "application/zip", 10L);
        idle();
        assertEquals(Arrays.asList(listener, "http://h/f.zip", "agent", "attachment", "application/zip", 10L),
                sent.get("DownloadListener.onDownloadStart"));
    }

    @Test
    public void webViewClientCallbacksReachFlutterSide() {
        String[] calls = {"onLoadResource", "onPageCommitVisible", "onReceivedClientCertRequest", "requestLoading",
                "onReceivedSslError", "onReceivedHttpError", "onReceivedLoginRequest"};
        for (String call : calls) {
            listen("WebViewClient." + call, Collections.emptyList());
        }
        WebViewHolder.WebViewInstance client = new WebViewHolder.WebViewInstance(new WebViewClientApi(host));
        host.instanceManager.addInstance(2, client);
        WebView view = new WebView(context);
        WebResourceRequest request = request("https://a");
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        SslErrorHandler sslHandler = new SslErrorHandler();
        SslError sslError = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), "https://a");
        ClientCertRequest certRequest = certRequest();
        client.onLoadResource(view, "https://a/r");
        client.onPageCommitVisible(view, "https://a");
        client.onReceivedClientCertRequest(view, certRequest);
        assertFalse(client.shouldOverrideUrlLoading(view, request));
        client.onReceivedSslError(view, sslHandler, sslError);
        client.onReceivedHttpError(view, request, response);
        client.onReceivedLoginRequest(view, "realm", null, "args");
        idle();
        assertEquals(Arrays.asList(client, view, "https://a/r"), sent.get("WebViewClient.onLoadResource"));
        assertEquals(Arrays.asList(client, view, "https://a"), sent.get("WebViewClient.onPageCommitVisible"));
        assertEquals(Arrays.asList(client, view, certRequest), sent.get("WebViewClient.onReceivedClientCertRequest"));
        assertEquals(Arrays.asList(client, view, request), sent.get("WebViewClient.requestLoading"));
        assertEquals(Arrays.asList(client, view, sslHandler, sslError), sent.get("WebViewClient.onReceivedSslError"));
        assertEquals(Arrays.asList(client, view, request, response), sent.get("WebViewClient.onReceivedHttpError"));
        assertEquals(Arrays.asList(client, view, "realm", null, "args"), sent.get("WebViewClient.onReceivedLoginRequest"));
    }

    @Test
    public void webViewClientCallbackChecks() {
        listen("WebViewClient.onLoadResource", Collections.emptyList());
        WebViewHolder.WebViewInstance client = new WebViewHolder.WebViewInstance(new WebViewClientApi(host));
        WebView view = new WebView(context);
        // A null argument is rejected before the instance lookup; an untracked client sends nothing.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(client, view, null, 0).run());
        assertThrows(NullPointerException.class, () -> new LoginRequestRunnable(client, view, "realm", "acc", null, 0).run());
        new TaskRunnable(client, view, "https://a", 0).run();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void flutterSideRepliesAreAccepted() {
        WebViewHolder.WebViewInstance client = new WebViewHolder.WebViewInstance(new WebViewClientApi(host));
        host.instanceManager.addInstance(3, client);
        WebView view = new WebView(context);
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        // A null reply (no handler: the channel error), an error triple and a success each end the send.
        for (Object reply : Arrays.asList(null, Arrays.asList("code", "message", null), Collections.emptyList())) {
            listen("WebViewClient.onPageCommitVisible", reply);
            listen("WebViewClient.onReceivedHttpError", reply);
            new ServiceTaskRunnable(client, view, "https://a", 0).run();
            new WebViewErrorRunnable(1, client, view, request("https://a"), response).run();
            assertEquals(2, sent.size());
            sent.clear();
        }
    }

    @Test
    public void platformViewLookup() {
        InstanceViewFactory factory = new InstanceViewFactory(host.instanceManager);
        WebViewProxy.CustomViewMessage webView = new WebViewProxy.CustomViewMessage(context);
        View plain = new View(context);
        host.instanceManager.addInstance(4, webView);
        host.instanceManager.addInstance(5, plain);
        assertSame(webView, factory.create(context, 0, 4));
        assertSame(plain, factory.create(context, 1, 5).getView());
        assertEquals("An identifier is required to retrieve a View instance.",
                assertThrows(IllegalStateException.class, () -> factory.create(context, 2, null)).getMessage());
        assertEquals("Unable to find a PlatformView or View instance: 9, null",
                assertThrows(IllegalStateException.class, () -> factory.create(context, 3, 9)).getMessage());
    }

    @Test
    public void instanceManagerTracksAndReleases() {
        InstanceReleaser manager = host.instanceManager;
        Object instance = new Object();
        manager.addInstance(6, instance);
        assertTrue(manager.containsInstance(instance));
        assertSame(instance, manager.getInstance(6));
        // The Flutter side clears the manager.
        Object[] reply = new Object[1];
        messenger.peer.send(P + "PigeonInternalInstanceManager.clear", null, r -> reply[0] = r);
        assertEquals(Collections.singletonList(null), reply[0]);
        assertFalse(manager.containsInstance(instance));
        assertNull(manager.getInstance(6));
        // A collected instance is reported once, on the next polling pass.
        listen("PigeonInternalInstanceManager.removeStrongReference", Collections.emptyList());
        manager.addInstance(7, instance);
        manager.refs.remove(7L);
        manager.instances.get(7L).enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.delayMillis));
        assertEquals(Collections.singletonList(7L), sent.remove("PigeonInternalInstanceManager.removeStrongReference"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.delayMillis));
        assertTrue(sent.isEmpty());
        // Once released, polling stops.
        manager.addInstance(8, instance);
        manager.instances.get(8L).enqueue();
        manager.released = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.delayMillis * 2));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void newWindowNavigationGoesToStoredView() {
        WebViewProxy.CustomViewMessage original = new WebViewProxy.CustomViewMessage(context);
        original.setWebViewClient(new WebViewHolder.WebViewInstance(new WebViewClientApi(host)));
        DelegatingWebViewClient newWindow = new DelegatingWebViewClient(original, original);
        WebView popup = new WebView(context);
        WebResourceRequest request = request("https://a/new");
        assertTrue(newWindow.shouldOverrideUrlLoading(popup, request));
        assertEquals("https://a/new", shadowOf(original).getLastLoadedUrl());
        // A client that takes the navigation itself: nothing is loaded in the stored view.
        WebViewProxy.CustomViewMessage other = new WebViewProxy.CustomViewMessage(context);
        other.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r) {
                return true;
            }
        });
        assertTrue(new DelegatingWebViewClient(other, other).shouldOverrideUrlLoading(popup, request));
        assertNull(shadowOf(other).getLastLoadedUrl());
    }

    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebViewBridgeTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "equals": return p == a[0];
                        case "hashCode": return System.identityHashCode(p);
                        case "getUrl": return Uri.parse(url);
                        default: return null;
                    }
                });
    }

    private static ClientCertRequest certRequest() {
        return new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return "a"; }
            public int getPort() { return 443; }
            public void proceed(PrivateKey k, X509Certificate[] c) { }
            public void ignore() { }
            public void cancel() { }
        };
    }
}
