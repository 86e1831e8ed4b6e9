package codec;

/**
 * A codec failure; the info of the codec that raised it is not kept, as nothing reads it.
 */
public class CodecFailure extends Exception {
    public CodecFailure(Throwable cause, CodecInfo codecInfo) {
        super(cause);
    }
}
