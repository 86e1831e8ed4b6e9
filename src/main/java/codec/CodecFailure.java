package codec;

/**
 * A codec failure, kept with the info of the codec that raised it.
 */
public class CodecFailure extends Exception {
    public final CodecInfo codecInfo;

    public CodecFailure(Throwable cause, CodecInfo codecInfo) {
        super(cause);
        this.codecInfo = codecInfo;
    }
}
