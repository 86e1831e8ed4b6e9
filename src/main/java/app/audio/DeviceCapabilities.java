/*
 * Reduces an output device's audio profiles to one number, the widest channel count that any of
 * their channel masks allows, and wraps it in an immutable value.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

/**
 * What an output device plays: the largest channel count of its audio profiles.
 */
public final class DeviceCapabilities {
    public final int maxChannelCount;

    public DeviceCapabilities(int maxChannelCount) {
        this.maxChannelCount = maxChannelCount;
    }

    public static DeviceCapabilities resolve(Context context, AudioAttributes attributes, AudioDeviceInfo device) {
        int maxChannelCount = 0;
        for (AudioProfile profile : device.getAudioProfiles()) {
            for (int mask : profile.getChannelMasks()) {
                // Each set bit of a mask is one channel, so a mask with two bits set counts as 2;
                // a device with no profiles or masks gives 0.
                maxChannelCount = Math.max(maxChannelCount, Integer.bitCount(mask));
            }
        }
        return new DeviceCapabilities(maxChannelCount);
    }
}
