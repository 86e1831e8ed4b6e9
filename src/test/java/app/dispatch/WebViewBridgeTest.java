/*
 * Drives the web view bridge inside an activity built by Robolectric, with the sender's peer
 * standing in for the Flutter side. call sends a host API message and returns the reply given
 * synchronously. make constructs an instance through a default-constructor channel and fetches it
 * from the activity's instance manager. listen installs a handler that records each Flutter API
 * message and answers it. idle drains the main looper so work posted by callbacks runs before
 * assertions. The tests cover JavaScript channel and download messages, web view client callbacks
 * and their checks, reply handling, platform view lookup, instance tracking and weak release, and
 * navigation from a popup window.
 */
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.messaging.MessageSender;
import co.dianwan.engbb.MainActivity;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pigeon.ChannelCall;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    /**
     * A channel name is this prefix plus "Api.method", for example "WebView.loadUrl".
     */
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.";
    /**
     * The reply a host call with no return value gives on success.
     */
    private static final List<Object> OK = Collections.singletonList(null);
    /**
     * Holds the last message received per Flutter API channel, keyed by the call name without the
     * prefix; tests remove or clear entries so that an empty map proves nothing more arrived.
     */
    private final Map<String, Object> sent = new HashMap<>();
    private MainActivity activity;
    private Context context;
    private MessageSender messenger;
    private ProxyApiRegistrar host;

    @Before
    public void setUp() {
        // The activity's own setup creates the messenger and registrar used below, so instances
        // made here live in the same manager the app's callbacks look up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context = activity;
        messenger = activity.messenger;
        host = activity.registrar;
    }

    // The Flutter side calls the app and returns the reply.
    private Object call(String call, Object... args) {
        Object[] reply = new Object[1];
        // The arguments go out as one list; a reply that arrives after send returns is not seen.
        messenger.peer.send(P + call, Arrays.asList(args), r -> reply[0] = r);
        return reply[0];
    }

    // The Flutter side makes an instance under id and the app's instance manager holds it.
    private Object make(String api, long id, Object... more) {
        // The identifier always comes first, then any constructor arguments;
        // make("JavaScriptChannel", 1, "ch") sends [1, "ch"].
        List<Object> args = new ArrayList<>(Collections.singletonList(id));
        args.addAll(Arrays.asList(more));
        assertEquals(OK, call(api + ".pigeon_defaultConstructor", args.toArray()));
        // Returns whatever the constructor handler stored under id, cast by the caller.
        return host.instanceManager.getInstance(id);
    }

    // The Flutter side: records what arrives on a channel and answers with `reply`.
    private void listen(String call, Object reply) {
        // The handler records the message before answering so the app's send sees its reply after
        // the record exists.
        messenger.peer.setMessageHandler(P + call, (ChannelCall.Handler<Object>) (m, r) -> {
            sent.put(call, m);
            r.send(reply);
        });
    }

    private static void idle() {
        // Callbacks on bridge objects reach the channels only once the main looper runs the work
        // they posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void javaScriptMessageReachesFlutterSide() {
        listen("JavaScriptChannel.postMessage", Collections.emptyList());
        // The channel below is constructed with the name "ch", which is also the name the
        // JavaScript interface gets.
        WebView view = (WebView) make("WebView", 10);
        JavaScriptBridge bridge = (JavaScriptBridge) make("JavaScriptChannel", 1, "ch");
        assertEquals(OK, call("WebView.addJavaScriptChannel", view, bridge));
        // The bridge object itself is the interface registered on the view under its channel name.
        assertSame(bridge, shadowOf(view).getJavascriptInterface("ch"));
        bridge.postMessage("hi");
        idle();
        // The message carries the bridge first, then the text; remove empties the map for the
        // check after clearing.
        assertEquals(Arrays.asList(bridge, "hi"), sent.remove("JavaScriptChannel.postMessage"));
        // Once the Flutter side clears the manager the bridge is untracked: nothing is sent.
        assertEquals(OK, call("PigeonInternalInstanceManager.clear"));
        bridge.postMessage("lost");
        idle();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void downloadStartReachesFlutterSide() {
        listen("DownloadListener.onDownloadStart", Collections.emptyList());
        WebView view = (WebView) make("WebView", 11);
        DownloadSupport.DownloadListenerImpl listener = (DownloadSupport.DownloadListenerImpl) make("DownloadListener", 4);
        assertEquals(OK, call("WebView.setDownloadListener", view, listener));
        assertSame(listener, shadowOf(view).getDownloadListener());
        // Arguments are URL, user agent, content disposition, MIME type and a length of 10.
        listener.onDownloadStart("http://h/f.zip", "agent", "attachment", "application/zip", 10L);
        idle();
        // The message repeats the callback's arguments in order, prefixed by the listener.
        assertEquals(Arrays.asList(listener, "http://h/f.zip", "agent", "attachment", "application/zip", 10L),
                sent.get("DownloadListener.onDownloadStart"));
    }

    @Test
    public void webViewClientCallbacksReachFlutterSide() {
        // requestLoading is the channel that shouldOverrideUrlLoading reports on, as the assertion
        // for request shows.
        String[] calls = {"onLoadResource", "onPageCommitVisible", "onReceivedClientCertRequest", "requestLoading",
                "onReceivedSslError", "onReceivedHttpError", "onReceivedLoginRequest"};
        for (String call : calls) {
            listen("WebViewClient." + call, Collections.emptyList());
        }
        WebView view = (WebView) make("WebView", 12);
        WebViewHolder.WebViewInstance client = (WebViewHolder.WebViewInstance) make("WebViewClient", 2);
        assertEquals(OK, call("WebView.setWebViewClient", view, client));
        assertSame(client, shadowOf(view).getWebViewClient());
        Map<String, String> headers = Collections.singletonMap("h", "v");
        assertEquals(OK, call("WebView.loadUrl", view, "https://a", headers));
        // loadUrl passes both the URL and the extra headers through to the view.
        assertEquals("https://a", shadowOf(view).getLastLoadedUrl());
        assertEquals(headers, shadowOf(view).getLastAdditionalHttpHeaders());
        // A call on no web view answers the error triple.
        assertEquals("NullPointerException", ((List<?>) call("WebView.loadUrl", null, "https://a", headers)).get(0));
        // The request is a proxy whose equals is identity, so the list comparison below matches
        // this exact object.
        WebResourceRequest request = request("https://a");
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        SslErrorHandler sslHandler = new SslErrorHandler();
        SslError sslError = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", new Date(), new Date()), "https://a");
        ClientCertRequest certRequest = certRequest();
        client.onLoadResource(view, "https://a/r");
        client.onPageCommitVisible(view, "https://a");
        client.onReceivedClientCertRequest(view, certRequest);
        // The client leaves the navigation to the view by returning false while still reporting
        // the request.
        assertFalse(client.shouldOverrideUrlLoading(view, request));
        client.onReceivedSslError(view, sslHandler, sslError);
        client.onReceivedHttpError(view, request, response);
        // A null account is passed through as a null element of the message.
        client.onReceivedLoginRequest(view, "realm", null, "args");
        idle();
        // Every message starts with the client and the view, followed by the callback's own
        // arguments.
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
        WebViewHolder.WebViewInstance client = (WebViewHolder.WebViewInstance) make("WebViewClient", 2);
        WebView view = (WebView) make("WebView", 12);
        // Clearing the manager untracks both the client and the view before the runnables run.
        call("PigeonInternalInstanceManager.clear");
        // A null argument is rejected before the instance lookup; an untracked client sends nothing.
        assertThrows(NullPointerException.class, () -> new TaskRunnable(client, view, null, 0).run());
        assertThrows(NullPointerException.class, () -> new LoginRequestRunnable(client, view, "realm", "acc", null, 0).run());
        // With a non-null URL the argument check passes, and the lookup of the untracked client
        // ends the run without a message.
        new TaskRunnable(client, view, "https://a", 0).run();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void flutterSideRepliesAreAccepted() {
        // The client and view ids here are independent of those in other tests, since each test
        // builds a new activity.
        WebViewHolder.WebViewInstance client = (WebViewHolder.WebViewInstance) make("WebViewClient", 3);
        WebView view = (WebView) make("WebView", 12);
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        // A null reply (no handler: the channel error), an error triple and a success each end the send.
        for (Object reply : Arrays.asList(null, Arrays.asList("code", "message", null), Collections.emptyList())) {
            // listen replaces the previous handler, so each round answers with that round's reply.
            listen("WebViewClient.onPageCommitVisible", reply);
            listen("WebViewClient.onReceivedHttpError", reply);
            // These runnables run on the test thread and send directly, so no idle is needed
            // before checking sent.
            new ServiceTaskRunnable(client, view, "https://a", 0).run();
            new WebViewErrorRunnable(1, client, view, request("https://a"), response).run();
            // Exactly one message per channel arrives in each round; clearing keeps the rounds
            // apart.
            assertEquals(2, sent.size());
            sent.clear();
        }
    }

    @Test
    public void platformViewLookup() {
        // The activity registers this factory under the view type during setup.
        PlatformViewFactory factory = activity.platformViewRegistry.factories.get("plugins.flutter.io/webview");
        Object webView = make("WebView", 4);
        View plain = new View(context);
        host.instanceManager.addInstance(5, plain);
        // A web view is handed back as the platform view itself, while a plain View is wrapped and
        // returned by getView.
        assertSame(webView, factory.create(context, 0, 4));
        assertSame(plain, factory.create(context, 1, 5).getView());
        // A null id is rejected before any lookup.
        assertEquals("An identifier is required to retrieve a View instance.",
                assertThrows(IllegalStateException.class, () -> factory.create(context, 2, null)).getMessage());
        // An id with no instance, 9 here, fails with the id and the null in the message.
        assertEquals("Unable to find a PlatformView or View instance: 9, null",
                assertThrows(IllegalStateException.class, () -> factory.create(context, 3, 9)).getMessage());
    }

    @Test
    public void instanceManagerTracksAndReleases() {
        InstanceManager manager = host.instanceManager;
        Object instance = make("WebViewClient", 6);
        // make both constructs and tracks the instance, so it is found before clearing.
        assertTrue(manager.containsInstance(instance));
        // The Flutter side clears the manager.
        assertEquals(OK, call("PigeonInternalInstanceManager.clear"));
        assertFalse(manager.containsInstance(instance));
        assertNull(manager.getInstance(6));
        // The Flutter side drops its strong reference; the weak one stays until the instance is
        // collected, which is reported once, on the next polling pass.
        listen("PigeonInternalInstanceManager.removeStrongReference", Collections.emptyList());
        // A new instance, id 7, tracked again after the clear.
        instance = make("WebViewClient", 7);
        assertEquals(OK, call("PigeonInternalInstanceManager.removeStrongReference", 7L));
        // Dropping the strong reference removes id 7 from refs but keeps the weak entry, so the
        // lookup still finds the object.
        assertFalse(manager.refs.containsKey(7L));
        assertSame(instance, manager.getInstance(7));
        // Enqueuing the weak reference acts as if the instance were collected, without waiting for
        // garbage collection.
        manager.instances.get(7L).enqueue();
        // One polling interval on the main looper is enough for the manager to report id 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.delayMillis));
        assertEquals(Collections.singletonList(7L), sent.remove("PigeonInternalInstanceManager.removeStrongReference"));
        // A second interval sends nothing, so each collected id is reported only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.delayMillis));
        assertTrue(sent.isEmpty());
        // Once released, polling stops.
        make("WebViewClient", 8);
        manager.instances.get(8L).enqueue();
        // With released set, the enqueued id 8 is never reported, even after two intervals.
        manager.released = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.delayMillis * 2));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void newWindowNavigationGoesToStoredView() {
        WebView original = (WebView) make("WebView", 13);
        // The original view needs a client of its own, since the popup's navigation is handed to
        // it.
        assertEquals(OK, call("WebView.setWebViewClient", original, make("WebViewClient", 14)));
        WebChromeClient chrome = (WebChromeClient) make("WebChromeClient", 15);
        assertEquals(OK, call("WebView.setWebChromeClient", original, chrome));
        assertSame(chrome, shadowOf(original).getWebChromeClient());
        // The page opens a window: the web view asks its chrome client for one.
        WebView.WebViewTransport transport = original.new WebViewTransport();
        // onCreateWindow answers true when it has supplied the window.
        assertTrue(chrome.onCreateWindow(original, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        WebView popup = transport.getWebView();
        WebViewClient newWindow = shadowOf(popup).getWebViewClient();
        // The popup's client takes the navigation and loads its URL in the original view instead.
        assertTrue(newWindow.shouldOverrideUrlLoading(popup, request("https://a/new")));
        assertEquals("https://a/new", shadowOf(original).getLastLoadedUrl());
        // A client that takes the navigation itself: nothing more is loaded in the opening view.
        call("WebView.setWebViewClient", original, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r) {
                return true;
            }
        });
        // The popup still reports the navigation as handled, even though the original's client
        // handled it.
        assertTrue(newWindow.shouldOverrideUrlLoading(popup, request("https://a/other")));
        assertEquals("https://a/new", shadowOf(original).getLastLoadedUrl());
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy: equals and hashCode follow identity, getUrl parses the given URL and
        // any other method returns null.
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
        // A stub with a fixed host and port and no-op actions; only its identity matters in the
        // message check.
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
