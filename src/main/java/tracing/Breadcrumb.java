package tracing;

/**
 * Information about one load of a media source.
 */
public final class Breadcrumb {
}
