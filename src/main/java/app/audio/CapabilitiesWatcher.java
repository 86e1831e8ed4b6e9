/*
 * Keeps the latest DeviceCapabilities pushed to it, next to the context, attributes and routed
 * device they describe.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

/**
 * Holds the output capabilities for the routed device.
 */
public final class CapabilitiesWatcher {
    public final Context context;
    public final AudioAttributes attributes;
    public AudioDeviceInfo routedDevice;
    public DeviceCapabilities capabilities;

    public CapabilitiesWatcher(Context context, AudioAttributes attributes) {
        this.context = context;
        this.attributes = attributes;
    }

    /**
     * Replaces the held value, so a later call overwrites an earlier one; null is stored as given.
     */
    public void onChanged(DeviceCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
