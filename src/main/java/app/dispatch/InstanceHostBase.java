/*
 * Central registrar that each bridge API reaches through its registrar field. It owns the
 * messenger, one InstanceManager built in the constructor and a codec made on first use. setUp
 * binds each host-API channel, under the webview_flutter_android prefix, to a handler chosen by a
 * small integer kind. Because setUp casts itself to ProxyApiRegistrar, it only succeeds on that
 * subclass.
 */
package app.dispatch;

import app.messaging.MessageSender;
import app.webview.bridge.ChannelHandler;
import app.webview.bridge.ChannelReplyHandler;
import pigeon.ChannelCall;
import pigeon.ChannelCodec;

/**
 * The registrar of the web view bridge: it holds the messenger, the instance manager and the
 * codec every API of the bridge sends with.
 */
public abstract class InstanceHostBase {
    public final MessageSender messenger;
    /**
     * Built once per registrar; its constructor already posts the delayed cleanup task to the main
     * looper, so creating a registrar starts that polling.
     */
    public final InstanceManager instanceManager;
    public int pendingCount;
    private ChannelCodec codec;

    public InstanceHostBase(MessageSender messenger) {
        this.messenger = messenger;
        this.instanceManager = new InstanceManager(new ReleaseCallback(new BridgeApi(messenger)));
    }

    /**
     * Creates the codec on the first call and returns the same object afterwards, so every channel
     * set up through register shares one codec.
     */
    public ChannelCodec codec() {
        if (this.codec == null) {
            this.codec = new ChannelCodec();
        }
        return this.codec;
    }

    /**
     * Registers the host-API handlers of the web view bridge on the messenger, each on the
     * channel of the call it serves. Handlers that read no API object get none.
     */
    public void setUp() {
        // The WebChromeClient API registers its own channels through its Setup helper rather than
        // through register.
        WebChromeClientApi.Setup.setUp(this.messenger, new WebChromeClientProxy(this));
        register("PigeonInternalInstanceManager.clear", new ChannelReplyHandler(this.instanceManager, 1));
        register("HttpAuthHandler.proceed", new ChannelReplyHandler(new HttpAuthHandlerHost(this), 6));
        register("PermissionRequest.deny", new ChannelReplyHandler(new PermissionRequestHost(this), 7));
        register("SslCertificate.getValidNotAfterDate", new ChannelReplyHandler(new CertificateProxy(this), 8));
        register("SslCertificateDName.getDName", new ChannelReplyHandler(new CertificateNameProxy(this), 9));
        register("SslError.hasError", new ChannelReplyHandler(new SslErrorProxy(this), 10));
        // The number picks the call a handler performs, and the same number means different calls
        // in the two handler classes: 6 serves HttpAuthHandler.proceed in ChannelReplyHandler but
        // GeolocationPermissionsCallback.invoke in ChannelHandler.
        register("ClientCertRequest.cancel", new ChannelHandler(null, 2));
        register("CookieManager.instance", new ChannelHandler(new CookieManagerHost(this), 3));
        register("GeolocationPermissionsCallback.invoke", new ChannelHandler(null, 6));
        register("SslCertificate.getValidNotBeforeDate", new ChannelHandler(null, 8));
        register("SslCertificateDName.getOName", new ChannelHandler(null, 9));
        register("View.scrollBy", new ChannelHandler(null, 11));
        register("WebSettings.setJavaScriptEnabled", new ChannelHandler(new WebSettingsApi(this), 14));
        register("DownloadListener.pigeon_defaultConstructor", new ChannelHandler(new DownloadSupport(this), 16));
        // Throws ClassCastException unless this object is a ProxyApiRegistrar, which the
        // WebViewHostApi handlers below are built with.
        ProxyApiRegistrar registrar = (ProxyApiRegistrar) this;
        // WebViewHostApi kinds 0 through 8 map one to one onto the nine calls registered here.
        register("WebView.pigeon_defaultConstructor", new WebViewHostApi(registrar, 0));
        register("WebViewClient.pigeon_defaultConstructor", new WebViewHostApi(registrar, 1));
        register("JavaScriptChannel.pigeon_defaultConstructor", new WebViewHostApi(registrar, 2));
        register("WebView.setWebViewClient", new WebViewHostApi(registrar, 3));
        register("WebView.setWebChromeClient", new WebViewHostApi(registrar, 4));
        register("WebView.setDownloadListener", new WebViewHostApi(registrar, 5));
        register("WebView.addJavaScriptChannel", new WebViewHostApi(registrar, 6));
        register("WebView.loadUrl", new WebViewHostApi(registrar, 7));
        register("PigeonInternalInstanceManager.removeStrongReference", new WebViewHostApi(registrar, 8));
    }

    /**
     * Prefixes the package to the call name, so "View.scrollBy" becomes
     * dev.flutter.pigeon.webview_flutter_android.View.scrollBy, and attaches the handler using the
     * shared codec.
     */
    private void register(String call, ChannelCall.Handler<Object> handler) {
        new ChannelCall<>(this.messenger, "dev.flutter.pigeon.webview_flutter_android." + call, codec(), null).setHandler(handler);
    }

    /** Holds the instance-manager API the release polling sends through. */
    public static final class ReleaseCallback {
        public final BridgeApi holder;

        public ReleaseCallback(BridgeApi holder) {
            this.holder = holder;
        }
    }
}
