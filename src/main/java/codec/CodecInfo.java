package codec;

/**
 * Describes the codec a failure came from.
 */
public final class CodecInfo {
}
