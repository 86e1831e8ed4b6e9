package app.audio;

/**
 * The audio output pipeline; its capabilities watcher follows the routed device.
 */
public final class AudioPipeline {
    public CapabilitiesWatcher capabilitiesWatcher;

    public AudioPipeline(CapabilitiesWatcher capabilitiesWatcher) {
        this.capabilitiesWatcher = capabilitiesWatcher;
    }

    /** Routing callbacks of this pipeline. */
    public static final class Callback {
        public final AudioPipeline outer;

        public Callback(AudioPipeline outer) {
            this.outer = outer;
        }
    }
}
