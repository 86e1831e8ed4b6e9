package app.request;

/**
 * One asset request; it carries nothing the app reads.
 */
public final class AssetRequest {
}
