package app.handler;

import app.request.AssetRequest;

/**
 * Takes one asset request.
 */
public interface RequestHandler {
    void handle(AssetRequest request);
}
