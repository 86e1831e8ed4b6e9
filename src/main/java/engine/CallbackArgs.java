package engine;

/**
 * The renderer's decision on whether a decoder can be reused for a new input format, sent with the
 * format to the analytics collector.
 */
public final class CallbackArgs {
}
