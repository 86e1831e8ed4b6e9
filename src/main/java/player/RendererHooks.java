package player;

/**
 * Hooks the renderers call back into the playback loop.
 */
public final class RendererHooks {
    /**
     * Wakes the playback loop so it renders again without waiting for its next tick.
     */
    public interface WakeListener {
        void wakeUp();
    }
}
