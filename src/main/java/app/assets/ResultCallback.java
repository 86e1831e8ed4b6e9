/*
 * Completes a pigeon call after an asset request is handled: invoke passes the stored request to
 * the API's handler, then reports success with a null value.
 */
package app.assets;

import kotlin.jvm.internal.Intrinsics;
import app.handler.RequestHandler;
import pigeon.PigeonResult;
import app.request.AssetRequest;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final AssetApi api;
    public final PigeonResult result;
    public final AssetRequest request;

    public ResultCallback(AssetApi api, AssetRequest assetRequest, PigeonResult pigeonResult) {
        this.api = api;
        this.request = assetRequest;
        this.result = pigeonResult;
    }

    @Override
    public final Object invoke(Object obj) {
        String flutterAssetKey = (String) obj;
        AssetRequest assetRequest = this.request;
        PigeonResult pigeonResult = this.result;
        RequestHandler handler = api.handler;
        // A null handler throws here, so success is never sent; likewise, if handle throws,
        // success is not reached.
        Intrinsics.checkNotNull(handler);
        handler.handle(assetRequest);
        pigeonResult.success(null);
        return Unit.INSTANCE;
    }
}
