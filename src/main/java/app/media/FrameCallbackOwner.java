package app.media;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Display;
import android.view.Surface;

import app.dispatch.RunnableDispatcher;
import app.util.LogUtil;

/**
 * Frame timing that FrameReleaseHelper reads and writes: the frame-rate tracker, the release time
 * anchored on an earlier frame, the vsync sampler, and the frame rate set on the output Surface.
 */
public final class FrameCallbackOwner {
    public final Context context;
    public final FrameTimeTracker frameRateTracker = new FrameTimeTracker();
    public boolean started;
    public Surface surface;
    public VsyncSampler vsyncSampler;
    // Frame rate of the format; used until the tracker is synced.
    public float frameRate = -1f;
    public float playbackSpeed = 1f;
    // Frame-rate change strategy: 1 lets the Surface change rate even when not seamless.
    public int scalingMode;
    public long frameIndex;
    public long adjustedFrameIndex = -1;
    public long pendingAdjustedFrameIndex = -1;
    public long adjustedReleaseTimeNs;
    public long pendingAdjustedReleaseTimeNs;
    public long adjustedPresentationTimeUs;
    public long pendingAdjustedPresentationTimeUs;
    public long vsyncBiasNs;
    public long pendingVsyncBiasNs;
    private float mediaFrameRate = -1f;
    private float surfaceFrameRate;

    public FrameCallbackOwner(Context context) {
        this.context = context;
        frameRateTracker.first = new FrameTimeTracker.Window();
        frameRateTracker.last = new FrameTimeTracker.Window();
        frameRateTracker.lastTimeUs = -9223372036854775807L;
    }

    public void resetAdjustment() {
        frameIndex = 0;
        adjustedFrameIndex = -1;
        pendingAdjustedFrameIndex = -1;
    }

    /**
     * The synced window's average frame duration gives the rate (33 333 333 ns → 30 fps); until
     * then the format's rate is used.
     */
    public void updateMediaFrameRate() {
        FrameTimeTracker.Window first = frameRateTracker.first;
        float rate = first.isSynced() && first.deltaTotalUs > 0
                ? (float) (1e9 * first.sampleTotalUs / first.deltaTotalUs) : frameRate;
        if (rate != mediaFrameRate) {
            mediaFrameRate = rate;
            updatePlaybackFrameRate(false);
        }
    }

    /**
     * API 30+: sets media rate times speed on the Surface while started, else 0 (no preference).
     */
    public void updatePlaybackFrameRate(boolean force) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || surface == null) {
            return;
        }
        float rate = started && mediaFrameRate > 0 ? mediaFrameRate * playbackSpeed : 0;
        if (force || rate != surfaceFrameRate) {
            surfaceFrameRate = rate;
            setSurfaceFrameRate(rate);
        }
    }

    public void clearSurfaceFrameRate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && surface != null && surfaceFrameRate != 0) {
            surfaceFrameRate = 0;
            setSurfaceFrameRate(0);
        }
    }

    private void setSurfaceFrameRate(float rate) {
        int compatibility = rate == 0 ? Surface.FRAME_RATE_COMPATIBILITY_DEFAULT : Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                surface.setFrameRate(rate, compatibility, scalingMode == Surface.CHANGE_FRAME_RATE_ALWAYS
                        ? Surface.CHANGE_FRAME_RATE_ALWAYS : Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS);
            } else {
                surface.setFrameRate(rate, compatibility);
            }
        } catch (IllegalStateException e) {
            LogUtil.warn("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }

    /**
     * Samples the latest vsync time on the thread's Choreographer; the period comes from the
     * default display's refresh rate.
     */
    public abstract static class VsyncSampler {
        public final Choreographer owner;
        public final DisplayManager displayManager;
        public volatile long vsyncTimeNs = -9223372036854775807L;
        public volatile long vsyncDurationNs = -9223372036854775807L;
        boolean running;

        VsyncSampler(Choreographer owner, DisplayManager displayManager) {
            this.owner = owner;
            this.displayManager = displayManager;
        }

        void readRefreshRate() {
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            vsyncDurationNs = display == null ? -9223372036854775807L : (long) (1e9 / display.getRefreshRate());
        }

        public abstract void start();

        public abstract void stop();
    }

    /**
     * API 33+: re-posts itself on every vsync while running.
     */
    public static final class VsyncCallback extends VsyncSampler implements Choreographer.VsyncCallback {
        public VsyncCallback(Choreographer owner, DisplayManager displayManager) {
            super(owner, displayManager);
        }

        @Override
        public void start() {
            readRefreshRate();
            running = true;
            new Handler(Looper.myLooper()).post(new RunnableDispatcher(this, 1));
        }

        @Override
        public void onVsync(Choreographer.FrameData data) {
            vsyncTimeNs = data.getFrameTimeNanos();
            if (running) {
                owner.postVsyncCallback(this);
            }
        }

        @Override
        public void stop() {
            running = false;
            owner.removeVsyncCallback(this);
        }
    }

    /**
     * Below API 33: a frame callback re-posted on every frame while running.
     */
    public static final class PollingVsyncSampler extends VsyncSampler implements Choreographer.FrameCallback {
        public PollingVsyncSampler(Choreographer owner, DisplayManager displayManager) {
            super(owner, displayManager);
        }

        @Override
        public void start() {
            readRefreshRate();
            running = true;
            owner.postFrameCallback(this);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            vsyncTimeNs = frameTimeNanos;
            if (running) {
                owner.postFrameCallback(this);
            }
        }

        @Override
        public void stop() {
            running = false;
            owner.removeFrameCallback(this);
        }
    }
}
