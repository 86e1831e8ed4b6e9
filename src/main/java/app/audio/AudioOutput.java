package app.audio;

import android.media.AudioRouting;
import android.os.Handler;

/**
 * Audio output routing: follows the device the output is routed to.
 */
public final class AudioOutput {

    /** Watches one routed output (routing); owner is the pipeline callback told of changes. */
    public static final class RoutingListener {
        public final Handler handler;
        public AudioRouting routing;
        public final Object owner;

        public RoutingListener(AudioRouting routing, Object owner, Handler handler) {
            this.routing = routing;
            this.owner = owner;
            this.handler = handler;
        }
    }
}
