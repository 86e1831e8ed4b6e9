/*
 * Builds a raw-audio format from the config's sample rate and channel count, marked as 16-bit PCM,
 * and pairs it with an encoder that copies bytes unchanged to config.path. start must run before
 * encode because it opens the stream.
 */
package app.encoder;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.util.Pair;

import app.codec.AudioEncoder;
import app.record.RecordConfig;
import app.recorder.RecordTask;

import java.io.FileOutputStream;

/**
 * Makes the encoder for a recording and the input format it takes: raw 16-bit PCM written to the
 * configured file.
 */
public final class EncoderFactory {

    /**
     * task is not read here.
     */
    public Pair<AudioEncoder, MediaFormat> create(RecordConfig config, RecordTask task) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, config.sampleRate, config.numChannels);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        return new Pair<>(new PcmEncoder(config.path), format);
    }

    static final class PcmEncoder implements AudioEncoder {
        private final String path;
        private FileOutputStream out;

        PcmEncoder(String path) {
            this.path = path;
        }

        @Override
        public void start() throws Exception {
            // The stream opens without append, so an existing file at path is overwritten.
            out = new FileOutputStream(path);
        }

        @Override
        public void encode(byte[] pcm) throws Exception {
            // Before start, out is null and this throws NullPointerException.
            out.write(pcm);
        }

        @Override
        public void stop() throws Exception {
            // stop is harmless when start never ran.
            if (out != null) {
                out.close();
            }
        }
    }
}
