package app.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * The microphone input: 16-bit PCM read in chunks of the recorder's minimum buffer size.
 */
public final class AudioSource {
    public final AudioRecord audioRecord;
    private final byte[] buffer;

    public AudioSource(RecordConfig config, MediaFormat format) {
        int channels = config.numChannels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int size = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT), 1024);
        buffer = new byte[size];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, size);
    }

    /** The bytes read, or an empty array when nothing was read. */
    public byte[] read() {
        int count = audioRecord.read(buffer, 0, buffer.length);
        return count > 0 ? Arrays.copyOf(buffer, count) : new byte[0];
    }

    public void release() {
        audioRecord.stop();
        audioRecord.release();
    }
}
