/*
 * Adapts a single object to Kotlin's Function1 so one class can serve three callbacks, selected by
 * kind. The asset branch turns a Flutter asset key into an open asset file descriptor. It parses
 * the key as a URI and resolves its path through the session's PathHelper, adding a packages
 * directory prefix when a package query parameter is present. It then opens the result from the
 * context's AssetManager. Any exception, checked or not, leaves invoke unchanged.
 */
package app.assets;

import android.content.res.AssetManager;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import pigeon.PigeonResult;
import app.path.PathHelper;
import app.resolver.AssetBinding;
import kotlin.Unit;
import app.session.SessionHolder;
import java.util.function.IntFunction;
import kotlin.text.StringsKt;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1 {
    /**
     * Fixed at construction; any value other than 0 or 1 takes the asset branch, so target must
     * then be a SessionHolder.
     */
    public final int kind;
    public final Object target;

    /**
     * kind picks the behaviour: 0 forwards a string to a PigeonResult, 1 applies an IntFunction, and
     * any other value opens an asset file descriptor.
     */
    public DispatchLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String path;
            switch (this.kind) {
                case 0:
                    String it = (String) obj;
                    ((PigeonResult) this.target).success(it);
                    return Unit.INSTANCE;
                case 1:
                    int position = ((Integer) obj).intValue();
                    return ((IntFunction) this.target).apply(position);
                default:
                    String it2 = (String) obj;
                    // A null key fails here instead of inside Uri.parse.
                    Intrinsics.checkNotNullParameter(it2, "it");
                    String assetKey = it2;
                    Uri uri = Uri.parse(assetKey);
                    // Example: key images/a.png?package=foo gives path images/a.png and package
                    // foo, which resolves packages/foo/images/a.png where the separator is a
                    // slash.
                    String packageName = uri.getQueryParameter("package");
                    SessionHolder controller = (SessionHolder) this.target;
                    // A URI without a path resolves the empty string instead of passing null to
                    // resolve.
                    String filePath = "";
                    if (packageName == null || StringsKt.isBlank(packageName)) {
                        AssetBinding.ResolverHolder resolverHolder = controller.resolverHolder;
                        path = uri.getPath();
                        if (path != null) {
                            filePath = path;
                        }
                        String resolvePath = resolverHolder.pathHelper.resolve(filePath);
                        path = resolvePath;
                    } else {
                        AssetBinding.ResolverHolder resolverHolder2 = controller.resolverHolder;
                        path = uri.getPath();
                        if (path != null) {
                            filePath = path;
                        }
                        PathHelper pathHelper = resolverHolder2.pathHelper;
                        pathHelper.getClass();
                        path = pathHelper.resolve("packages" + File.separator + packageName + File.separator + filePath);
                    }
                    AssetManager assetManager = controller.context.getAssets();
                    // openFd throws for an asset it cannot open; the catch below rethrows that
                    // exception as it is.
                    return assetManager.openFd(path);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as the IOException of openFd) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
