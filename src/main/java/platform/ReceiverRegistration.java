/*
 * Wraps a BroadcastReceiver that reacts to the audio-becoming-noisy broadcast by posting a
 * MainThreadPost of kind 5 to the main looper, and keeps the context and a registered flag next to
 * it.
 */
package platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.media.MainThreadPost;

/**
 * The "audio becoming noisy" receiver (headphones unplugged) and whether it is registered.
 */
public final class ReceiverRegistration {
    public final Context context;
    public final Receiver receiver;
    public boolean registered;

    public ReceiverRegistration(Context context, Object listener) {
        this.context = context;
        // The receiver gets a back-reference to this registration and the listener, so the posted
        // MainThreadPost can reach both through it.
        this.receiver = new Receiver(this, listener);
    }

    public static final class Receiver extends BroadcastReceiver {
        public final ReceiverRegistration outer;
        public final Object listener;

        Receiver(ReceiverRegistration outer, Object listener) {
            this.outer = outer;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is the receiver of equals, so an intent with a null action is ignored
            // instead of throwing; every other action is ignored too.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // The work is queued on the main thread instead of running inside onReceive.
                new Handler(Looper.getMainLooper()).post(new MainThreadPost(this, 5));
            }
        }
    }
}
