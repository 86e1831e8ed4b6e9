/*
 * Sets up the platform side of the Flutter channels when the activity is created. A single
 * MessageSender carries every channel. The web view factory is given the proxy registrar's
 * instance manager, and each host API handler is registered under the dev.flutter.pigeon prefix.
 * The image picker's state holds the activity, and onDestroy clears that reference and marks the
 * instance manager released.
 */
package co.dianwan.engbb;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import app.dispatch.AssetPathResolver;
import app.dispatch.ProxyApiRegistrar;
import app.dispatch.InstanceViewFactory;
import app.dispatch.WebChromeClientApi;
import app.events.RecordEventHandler;
import app.messaging.MessageSender;
import app.path.PathHelper;
import app.paths.DataDirProvider;
import app.resolver.AssetBinding;
import app.webview.bridge.ChannelHandler;
import app.webview.bridge.ChannelReplyHandler;
import app.webview.bridge.VideoPlayerHost;
import io.flutter.plugin.platform.PlatformViewRegistry;
import media.bridge.VideoMediaController;
import pigeon.ChannelCall;
import pigeon.ChannelCodec;
import pigeon.MessageChannel;
import pigeon.StreamChannel;

/**
 * The app's activity: it makes the messenger the Flutter side talks through, the web view
 * registrar, and registers every host API handler on its channel.
 */
public class MainActivity extends ComponentActivity {
    public View overlayView;
    public MessageSender messenger;
    public ProxyApiRegistrar registrar;
    public RecordEventHandler recordEvents;
    public PlatformViewRegistry platformViewRegistry;
    private w3.o_2 imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, because the registrar, every channel and the video player host all send
        // through this one messenger.
        messenger = new MessageSender();
        registrar = new ProxyApiRegistrar(messenger, this,
                new AssetPathResolver.ProxyAssetResolver(getAssets(), new AssetBinding.ResolverHolder(new PathHelper())));
        registrar.setUp();
        platformViewRegistry = new PlatformViewRegistry();
        // The factory is given the registrar's instance manager, the same one that onDestroy marks
        // released.
        platformViewRegistry.registerViewFactory("plugins.flutter.io/webview", new InstanceViewFactory(registrar.instanceManager));
        register("path_provider_android.PathProviderApi.getApplicationDocumentsPath",
                new ChannelReplyHandler(new DataDirProvider(this), 2));
        // One host serves both create calls, so players from either call share its players map and
        // the ids drawn from it.
        VideoPlayerHost videoPlayers = new VideoPlayerHost(messenger);
        register("video_player_android.VideoPlayerApi.create", new ChannelReplyHandler(videoPlayers, 0));
        register("video_player_android.VideoPlayerApi.createForPlatformView", new ChannelHandler(videoPlayers, 0));
        imagePicker = new w3.o_2();
        imagePicker.b = new w3.o_2.State();
        imagePicker.b.b = this;
        imagePicker.b.c = new w3.m_2(this);
        register("image_picker_android.ImagePickerApi.pickImages", new ChannelHandler(imagePicker, 1));
        // This is a static field, so each time an activity is created the channel is replaced.
        VideoMediaController.channel = new MessageChannel(messenger, "dev.flutter.pigeon.media.VideoMediaController");
        recordEvents = new RecordEventHandler();
        new StreamChannel(messenger, "dev.flutter.pigeon.record.RecordApi.stateStream").setStreamHandler(recordEvents);
        FrameLayout root = new FrameLayout(this);
        overlayView = new View(this);
        root.addView(overlayView);
        setContentView(root);
    }

    /**
     * Adds the dev.flutter.pigeon. prefix to the call name and binds the handler with a new
     * ChannelCodec; for example, register("x.y", h) listens on dev.flutter.pigeon.x.y.
     */
    private void register(String call, ChannelCall.Handler<Object> handler) {
        new ChannelCall<>(messenger, "dev.flutter.pigeon." + call, new ChannelCodec(), null).setHandler(handler);
    }

    @Override
    protected void onDestroy() {
        WebChromeClientApi.Setup.setUp(messenger, null);
        registrar.instanceManager.released = true;
        // Clears the picker state's reference to this activity, so the state no longer holds it
        // after destruction.
        imagePicker.b.b = null;
        super.onDestroy();
    }
}
