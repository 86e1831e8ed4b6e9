/*
 * Codec failure that wraps an IllegalStateException together with the info of the codec involved.
 */
package app.media;

import codec.CodecFailure;
import codec.CodecInfo;

public final class CodecStateException extends CodecFailure {
    public CodecStateException(final IllegalStateException e, final CodecInfo codecInfo) {
        super(e, codecInfo);
    }
}
