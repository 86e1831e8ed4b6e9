package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

import java.util.List;

/**
 * What an output device plays: the encoding of each of its audio profiles and its largest
 * channel count.
 */
public final class DeviceCapabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public DeviceCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    public static DeviceCapabilities resolve(Context context, AudioAttributes attributes, AudioDeviceInfo device) {
        List<AudioProfile> profiles = device.getAudioProfiles();
        int[] encodings = new int[profiles.size()];
        int maxChannelCount = 0;
        for (int i = 0; i < encodings.length; i++) {
            encodings[i] = profiles.get(i).getFormat();
            for (int mask : profiles.get(i).getChannelMasks()) {
                maxChannelCount = Math.max(maxChannelCount, Integer.bitCount(mask));
            }
        }
        return new DeviceCapabilities(encodings, maxChannelCount);
    }
}
