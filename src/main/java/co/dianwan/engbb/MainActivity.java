package co.dianwan.engbb;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import app.dispatch.AssetPathResolver;
import app.dispatch.CookieHost;
import app.dispatch.WebChromeClientApi;
import app.messaging.MessageSender;
import app.path.PathHelper;
import app.resolver.AssetBinding;

/**
 * The app's activity: it makes the messenger the Flutter side talks through, the web view
 * registrar, and registers every host API handler on its channel.
 */
public class MainActivity extends ComponentActivity {
    public View overlayView;
    public MessageSender messenger;
    public CookieHost registrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new MessageSender();
        registrar = new CookieHost(messenger, this,
                new AssetPathResolver.ProxyAssetResolver(getAssets(), new AssetBinding.ResolverHolder(new PathHelper())));
        registrar.setUp();
        FrameLayout root = new FrameLayout(this);
        overlayView = new View(this);
        root.addView(overlayView);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        WebChromeClientApi.Setup.setUp(messenger, null);
        super.onDestroy();
    }
}
