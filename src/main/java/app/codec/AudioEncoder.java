package app.codec;

/**
 * Turns recorded PCM chunks into the output file.
 */
public interface AudioEncoder {
    void start() throws Exception;

    void encode(byte[] pcm) throws Exception;

    void stop() throws Exception;
}
