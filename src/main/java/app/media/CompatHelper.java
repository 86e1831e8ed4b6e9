/*
 * Static wrappers that pass their arguments straight to Android platform builders and factories,
 * covering notification channels, picture-in-picture, audio focus and vibration, plus a Files.copy
 * call. Each method holds a single platform call and keeps no state.
 */
package app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.os.VibrationEffect;
import android.util.Rational;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import org.apache.tika.io.BoundedInputStream;

public final class CompatHelper {
    public static void unusedLinkOptionCheck() {
        LinkOption option = LinkOption.NOFOLLOW_LINKS;
    }

    /**
     * Channels are created at low importance, so their notifications make no sound.
     */
    public static NotificationChannel createChannel(CharSequence name, String id) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Title and content description are fixed strings; only the icon and the intent vary.
     */
    public static RemoteAction createPlayPauseAction(Icon icon, PendingIntent intent) {
        return new RemoteAction(icon, "playOrPause", "play Or Pause", intent);
    }

    /**
     * Argument order is the reverse of the platform call: repeat comes first here, timings first
     * there. A repeat of -1 plays the waveform once; any other value is the index in timings to
     * loop from.
     */
    public static VibrationEffect createWaveformEffect(int repeat, long[] timings) {
        return VibrationEffect.createWaveform(timings, repeat);
    }

    /**
     * Vibrates at the device's default amplitude.
     */
    public static VibrationEffect createOneShotEffect(long durationMs) {
        return VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void noOpPlaceholder() {
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void setAspectRatio(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        builder.setAspectRatio(aspectRatio);
    }

    public static void setAudioAttributes(AudioFocusRequest.Builder builder, AudioAttributes attributes) {
        builder.setAudioAttributes(attributes);
    }

    /**
     * Without an option such as REPLACE_EXISTING, Files.copy throws FileAlreadyExistsException
     * when the path already exists.
     */
    public static void copyFile(BoundedInputStream in, Path path, CopyOption[] options) throws IOException {
        Files.copy(in, path, options);
    }
}
