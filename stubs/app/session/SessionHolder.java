// Stand-in for the Flutter engine's FlutterPluginBinding (its context and assets).
package app.session;

import android.content.Context;
import app.resolver.AssetBinding;

public class SessionHolder {
    public Context context;
    public AssetBinding.ResolverHolder resolverHolder;

    public SessionHolder(Context context, AssetBinding.ResolverHolder resolverHolder) {
        this.context = context;
        this.resolverHolder = resolverHolder;
    }
}
