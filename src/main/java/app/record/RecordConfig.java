package app.record;

/**
 * What to record: the output file, and 16-bit PCM at this rate and channel count.
 */
public final class RecordConfig {
    public final String path;
    public final int sampleRate;
    public final int numChannels;

    public RecordConfig(String path, int sampleRate, int numChannels) {
        this.path = path;
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
    }
}
