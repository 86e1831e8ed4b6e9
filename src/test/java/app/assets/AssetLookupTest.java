/*
 * Robolectric tests for asset lookup and asset requests. Opening a key through a DispatchLambda of
 * kind 2 turns an optional package query into a path under flutter_assets/packages, and
 * ProxyAssetResolver maps a plain key under flutter_assets/. A ResultCallback hands the request to
 * the AssetApi handler first and then answers success with null.
 */
package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.dispatch.AssetPathResolver;
import app.path.PathHelper;
import app.request.AssetRequest;
import app.resolver.AssetBinding;
import app.session.SessionHolder;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pigeon.PigeonResult;

@RunWith(RobolectricTestRunner.class)
public class AssetLookupTest {
    @Test
    public void assetKeyOpensResolvedPath() {
        Context context = RuntimeEnvironment.getApplication();
        AssetBinding.ResolverHolder holder = new AssetBinding.ResolverHolder(new PathHelper());
        // Kind 2 opens an asset; invoke takes the key, with any package as a query parameter.
        DispatchLambda open = new DispatchLambda(new SessionHolder(context, holder), 2);
        // No such asset in the test app: the path openFd was asked for shows in the failure.
        assertTrue(assertThrows(FileNotFoundException.class, () -> open.invoke("a/b.png?package=foo"))
                .getMessage().contains("flutter_assets/packages/foo/a/b.png"));
        // A blank package value is treated as no package, so the path falls back to
        // flutter_assets/a/b.png.
        assertTrue(assertThrows(FileNotFoundException.class, () -> open.invoke("a/b.png?package= "))
                .getMessage().contains("flutter_assets/a/b.png"));
        // resolvePath only builds the path and opens nothing, so it works with no such asset
        // present.
        assertEquals("flutter_assets/a.png",
                new AssetPathResolver.ProxyAssetResolver(context.getAssets(), holder).resolvePath("a.png"));
    }

    @Test
    public void assetRequestIsHandledThenAnswered() {
        List<Object> seen = new ArrayList<>();
        PigeonResult result = new PigeonResult() {
            public void success(Object value) { seen.add("success " + value); }
            public void error(String code, String message, Object details) { seen.add(code); }
            public void notImplemented() { seen.add("notImplemented"); }
        };
        // The handler records the request it gets in seen, so the entries show handling and
        // answering in order.
        AssetApi api = new AssetApi(seen::add);
        AssetRequest request = new AssetRequest();
        new ResultCallback(api, request, result).invoke("key");
        // Trace: the handler adds the request, then result.success(null) adds "success null".
        assertEquals(Arrays.asList(request, "success null"), seen);
        // Without a handler nothing is handled or answered.
        api.handler = null;
        // The exception escapes invoke and is not routed to result.error, which would have added a
        // code to seen.
        assertThrows(NullPointerException.class, () -> new ResultCallback(api, request, result).invoke("key"));
        assertEquals(2, seen.size());
    }
}
