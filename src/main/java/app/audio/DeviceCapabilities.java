package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

/**
 * What an output device plays: its encodings and its largest channel count.
 */
public final class DeviceCapabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public DeviceCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    public static DeviceCapabilities resolve(Context context, AudioAttributes attributes, AudioDeviceInfo device) {
        int maxChannelCount = 0;
        for (int count : device.getChannelCounts()) {
            maxChannelCount = Math.max(maxChannelCount, count);
        }
        return new DeviceCapabilities(device.getEncodings(), maxChannelCount);
    }
}
