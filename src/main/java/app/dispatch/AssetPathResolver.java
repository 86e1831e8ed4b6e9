/*
 * Base for turning asset keys into paths inside an AssetManager; the proxy subclass delegates each
 * key to a ResolverHolder's PathHelper.
 */
package app.dispatch;

import android.content.res.AssetManager;

import app.resolver.AssetBinding;

public abstract class AssetPathResolver {
    public final AssetManager assets;

    public AssetPathResolver(AssetManager assetManager) {
        this.assets = assetManager;
    }

    public abstract String resolvePath(String str);

    public static final class ProxyAssetResolver extends AssetPathResolver {
        public final AssetBinding.ResolverHolder pathResolver;

        public ProxyAssetResolver(AssetManager assetManager, AssetBinding.ResolverHolder resolverHolder) {
            super(assetManager);
            this.pathResolver = resolverHolder;
        }

        @Override
        public final String resolvePath(String str) {
            // Same PathHelper.resolve call that DispatchLambda makes for keys without a package;
            // the assets field is not consulted here.
            return this.pathResolver.pathHelper.resolve(str);
        }
    }
}
