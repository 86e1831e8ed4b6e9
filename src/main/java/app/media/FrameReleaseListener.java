package app.media;

/**
 * Lets the renderer skip a frame before its release is decided.
 */
public interface FrameReleaseListener {
    boolean shouldIgnoreFrame(long earlyUs, long positionUs, boolean isLastFrame, boolean joining);
}
