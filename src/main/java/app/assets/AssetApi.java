package app.assets;

import app.handler.RequestHandler;

/**
 * The asset API: its handler takes each asset request.
 */
public class AssetApi {
    public RequestHandler handler;

    public AssetApi(RequestHandler handler) {
        this.handler = handler;
    }
}
