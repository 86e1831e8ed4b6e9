package platform;

import android.content.Context;
import android.media.AudioManager;

/**
 * Access to the system audio service.
 */
public final class AudioManagers {
    public static AudioManager get(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
