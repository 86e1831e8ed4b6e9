/*
 * Decides, for each decoded video frame, whether to release it now, schedule it for a computed
 * system time, skip it or hold it, and returns that choice as an action code from 0 to 5.
 * computeFrameReleaseAction does the work. For each new presentation time it first feeds the
 * frame-rate windows in the shared FrameCallbackOwner. It then works out how early the frame is
 * and checks the surface, the join deadline and releaseMode. On the scheduled path it also snaps
 * the release time to the display vsync grid. The other methods set the state it reads: enable
 * starts vsync sampling, setSurface, setEnabled and onStreamChanged move releaseMode, and
 * startJoining and isWaitingForJoin manage the join deadline.
 */
package app.media;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

public final class FrameReleaseHelper {
    /**
     * Set when a frame arrives without a surface and is neither ignored nor skipped.
     * isWaitingForJoin then counts the renderer as ready, and setSurface clears the flag.
     */
    public boolean droppedFrame;
    public boolean enabled;
    public e0.TimeSource clock;
    /**
     * Playback position of the first frame seen while enabled, or the sentinel until then.
     * Scheduled release and mode 3 both hold back while the position still equals it.
     */
    public long firstFrameTimeUs;
    public final FrameCallbackOwner frameTimingHelper;
    public boolean hasSurface;
    /**
     * elapsedRealtime deadline in ms, or the sentinel when not joining. While it is set and
     * low-latency mode is off, immediate release is suppressed and late frames return 3 instead of
     * 2.
     */
    public long joiningDeadlineMs;
    public final long joiningTimeoutMs;
    public final FrameReleaseListener listener;
    public long lastPresentationTimeUs;
    /**
     * Value from 0 to 3 that selects the immediate-release rule; any other value makes
     * computeFrameReleaseAction throw.
     */
    public int releaseMode;
    public boolean lowLatencyMode;
    public float playbackSpeed;
    /**
     * elapsedRealtime in µs at enable; mode 3 needs more than 100 ms to have passed since then.
     */
    public long startTimeUs;

    public FrameReleaseHelper(Context context, FrameReleaseListener listener, long joiningTimeoutMs) {
        this.listener = listener;
        this.joiningTimeoutMs = joiningTimeoutMs;
        this.frameTimingHelper = new FrameCallbackOwner(context);
        this.releaseMode = 0;
        this.firstFrameTimeUs = -9223372036854775807L;
        this.lastPresentationTimeUs = -9223372036854775807L;
        this.joiningDeadlineMs = -9223372036854775807L;
        this.playbackSpeed = 1.0f;
        this.clock = e0.SystemTimeSource.DEFAULT;
    }

    // Picks the action code for the frame and stores its early time and release time in releaseResult.
    public final int computeFrameReleaseAction(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long streamStartPositionUs, boolean isDecodeOnly, boolean isLastFrame, ReleaseResult releaseResult) throws app.player.PlaybackFailure {
        // Both outputs start as the sentinel, so the early returns (3, 4, 5 and 0) leave
        // releaseTimeNs unset; only the scheduled path fills it.
        releaseResult.earlyUs = -9223372036854775807L;
        releaseResult.releaseTimeNs = -9223372036854775807L;
        if (this.enabled && this.firstFrameTimeUs == -9223372036854775807L) {
            this.firstFrameTimeUs = positionUs;
        }
        // Frame-rate tracking runs once per distinct presentation time, so repeated calls for the
        // same frame do not count it twice.
        if (this.lastPresentationTimeUs != presentationTimeUs) {
            FrameCallbackOwner frameCallbackOwner = this.frameTimingHelper;
            long pendingFrameIndex = frameCallbackOwner.pendingAdjustedFrameIndex;
            // Promotes the anchor that the previous frame stored as pending (index, release time,
            // presentation time, vsync bias) to be the current anchor for prediction.
            if (pendingFrameIndex != -1) {
                frameCallbackOwner.adjustedFrameIndex = pendingFrameIndex;
                frameCallbackOwner.adjustedReleaseTimeNs = frameCallbackOwner.pendingAdjustedReleaseTimeNs;
                frameCallbackOwner.adjustedPresentationTimeUs = frameCallbackOwner.pendingAdjustedPresentationTimeUs;
                frameCallbackOwner.vsyncBiasNs = frameCallbackOwner.pendingVsyncBiasNs;
            }
            frameCallbackOwner.frameIndex++;
            long presentationTimeNs = presentationTimeUs * 1000;
            FrameTimeTracker frameTimeTracker = frameCallbackOwner.frameRateTracker;
            frameTimeTracker.first.addFrame(presentationTimeNs);
            // Once the primary window is synced, candidate tracking stops. Otherwise, when a
            // previous timestamp exists, the candidate window is reseeded with that timestamp if
            // it was not started or if its latest sample was flagged as an outlier. outlierFlags
            // is a 15-slot ring indexed by sample count modulo 15.
            if (frameTimeTracker.first.isSynced()) {
                frameTimeTracker.isStarted = false;
            } else if (frameTimeTracker.lastTimeUs != -9223372036854775807L) {
                if (frameTimeTracker.isStarted) {
                    FrameTimeTracker.Window candidate = frameTimeTracker.last;
                    long frameCount = candidate.sampleIndex;
                    boolean lastWasOutlier;
                    if (frameCount == 0) {
                        lastWasOutlier = false;
                    } else {
                        lastWasOutlier = candidate.outlierFlags[(int) ((frameCount - 1) % 15)];
                    }
                    if (lastWasOutlier) {
                        frameTimeTracker.last.reset();
                        frameTimeTracker.last.addFrame(frameTimeTracker.lastTimeUs);
                    }
                } else {
                    frameTimeTracker.last.reset();
                    frameTimeTracker.last.addFrame(frameTimeTracker.lastTimeUs);
                }
                frameTimeTracker.isStarted = true;
                frameTimeTracker.last.addFrame(presentationTimeNs);
            }
            // A candidate that syncs becomes the primary window and the old primary is reused as
            // the next candidate.
            if (frameTimeTracker.isStarted && frameTimeTracker.last.isSynced()) {
                FrameTimeTracker.Window previousFirst = frameTimeTracker.first;
                frameTimeTracker.first = frameTimeTracker.last;
                frameTimeTracker.last = previousFirst;
                frameTimeTracker.isStarted = false;
            }
            frameTimeTracker.lastTimeUs = presentationTimeNs;
            // sampleCount counts frames since the primary window last synced and stays 0 while it
            // is synced.
            frameTimeTracker.sampleCount = frameTimeTracker.first.isSynced() ? 0 : frameTimeTracker.sampleCount + 1;
            frameCallbackOwner.updateMediaFrameRate();
            this.lastPresentationTimeUs = presentationTimeUs;
        }
        // Media distance scaled by speed: presentation 1,100,000 µs at position 1,000,000 µs with
        // speed 2 gives 50,000 µs early.
        long earlyUs = (long) (((double) (presentationTimeUs - positionUs)) / ((double) this.playbackSpeed));
        if (this.enabled) {
            this.clock.getClass();
            // Subtracts the wall time that has passed since elapsedRealtimeUs was sampled, so
            // earlyUs is measured from now; 5 ms elapsed turns 50,000 into 45,000.
            earlyUs -= app.util.Constants.toMicros(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
        }
        releaseResult.earlyUs = earlyUs;
        // A decode-only frame that is not the last one is skipped (3) before the surface is even
        // checked.
        if (isDecodeOnly && !isLastFrame) {
            return 3;
        }
        // Without a surface, the listener may ignore the frame (4). An enabled frame less than 30
        // ms early is skipped (3). Otherwise the frame is flagged as dropped and 5 is returned.
        if (!this.hasSurface) {
            if (this.listener.shouldIgnoreFrame(earlyUs, positionUs, isLastFrame, true)) {
                return 4;
            }
            if (this.enabled && releaseResult.earlyUs < 30000) {
                return 3;
            }
            this.droppedFrame = true;
            return 5;
        }
        boolean releaseNow;
        // During a join that is not in low-latency mode, the release-now rules below are bypassed.
        if (this.joiningDeadlineMs != -9223372036854775807L && !this.lowLatencyMode) {
            releaseNow = false;
        } else {
            int mode = this.releaseMode;
            // Mode 0 releases at once only when enabled, mode 1 always, and mode 2 once the
            // position reaches the stream start. Mode 3 releases when enabled, when the position
            // has moved off the first frame's position, when the frame is over 30 ms late and when
            // more than 100 ms have passed since enable.
            if (mode == 0) {
                releaseNow = this.enabled;
            } else if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        this.clock.getClass();
                        long sinceStartUs = app.util.Constants.toMicros(SystemClock.elapsedRealtime()) - this.startTimeUs;
                        if (this.enabled) {
                            long firstFrame = this.firstFrameTimeUs;
                            releaseNow = firstFrame != -9223372036854775807L && firstFrame != positionUs && earlyUs < -30000 && sinceStartUs > 100000;
                        } else {
                            releaseNow = false;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    releaseNow = positionUs >= streamStartPositionUs;
                }
            } else {
                releaseNow = true;
            }
        }
        if (releaseNow) {
            return 0;
        }
        // Scheduling needs playback to be enabled and the position to have moved past the first
        // frame's position; otherwise 5 is returned.
        if (this.enabled && positionUs != this.firstFrameTimeUs) {
            this.clock.getClass();
            long nanoTime = System.nanoTime();
            FrameCallbackOwner timingHelper = this.frameTimingHelper;
            // Unaligned target: now plus the early time converted to ns.
            long releaseTimeNs = releaseResult.earlyUs * 1000 + nanoTime;
            // With an anchor, the release time is predicted from it instead. When the primary
            // window is synced, the prediction is frames since the anchor times the average frame
            // duration. Otherwise it is the presentation-time difference. Both are divided by the
            // playback speed.
            if (timingHelper.adjustedFrameIndex != -1) {
                long adjustmentNs;
                if (timingHelper.frameRateTracker.first.isSynced()) {
                    FrameTimeTracker tracker = timingHelper.frameRateTracker;
                    long frameDurationNs;
                    if (tracker.first.isSynced()) {
                        FrameTimeTracker.Window synced = tracker.first;
                        long matchingFrames = synced.sampleTotalUs;
                        // The average duration is deltaTotalUs divided by sampleTotalUs, or 0 when
                        // there are no samples.
                        frameDurationNs = matchingFrames == 0 ? 0 : synced.deltaTotalUs / matchingFrames;
                    } else {
                        frameDurationNs = -9223372036854775807L;
                    }
                    adjustmentNs = (long) (((float) ((timingHelper.frameIndex - timingHelper.adjustedFrameIndex) * frameDurationNs)) / timingHelper.playbackSpeed);
                } else {
                    adjustmentNs = (long) (((float) ((presentationTimeUs - timingHelper.adjustedPresentationTimeUs) * 1000)) / timingHelper.playbackSpeed);
                }
                long candidateReleaseTimeNs = timingHelper.adjustedReleaseTimeNs + adjustmentNs;
                // The prediction is used only within 20 ms of the raw target. For example, a raw
                // 1,000,000,000 ns and a predicted 1,015,000,000 ns are 15 ms apart, so the
                // predicted value is kept; otherwise the anchor is dropped.
                if (Math.abs(releaseTimeNs - candidateReleaseTimeNs) <= 20000000) {
                    releaseTimeNs = candidateReleaseTimeNs;
                } else {
                    timingHelper.resetAdjustment();
                }
            }
            // This frame becomes the pending anchor, which is promoted when the next distinct
            // frame arrives.
            timingHelper.pendingAdjustedFrameIndex = timingHelper.frameIndex;
            timingHelper.pendingAdjustedReleaseTimeNs = releaseTimeNs;
            timingHelper.pendingAdjustedPresentationTimeUs = presentationTimeUs;
            FrameCallbackOwner.VsyncSampler vsyncSampler = timingHelper.vsyncSampler;
            if (vsyncSampler != null) {
                long vsyncTimeNs = vsyncSampler.vsyncTimeNs;
                long vsyncDurationNs = timingHelper.vsyncSampler.vsyncDurationNs;
                if (vsyncTimeNs != -9223372036854775807L && vsyncDurationNs != -9223372036854775807L) {
                    // Truncating division puts nextVsyncNs on the grid point at or before the
                    // target; the branch below turns that into the surrounding pair. For example,
                    // vsync time 0, duration 16,666,666 and target 40,000,000 give previous
                    // 33,333,332 and next 49,999,998.
                    long nextVsyncNs = (releaseTimeNs - vsyncTimeNs) / vsyncDurationNs * vsyncDurationNs + vsyncTimeNs;
                    long previousVsyncNs;
                    if (releaseTimeNs <= nextVsyncNs) {
                        previousVsyncNs = nextVsyncNs - vsyncDurationNs;
                    } else {
                        previousVsyncNs = nextVsyncNs;
                        nextVsyncNs += vsyncDurationNs;
                    }
                    long toNextNs = nextVsyncNs - releaseTimeNs;
                    long fromPreviousNs = releaseTimeNs - previousVsyncNs;
                    long differenceNs = Math.abs(toNextNs - fromPreviousNs);
                    // Near the midpoint (difference under a quarter vsync) a ±quarter bias is used
                    // so the same side keeps being chosen. An existing bias is reused; otherwise
                    // the bias favours the side that is nearer now. Between a quarter and a half
                    // the bias is 0, and at half or more the current bias is carried over.
                    if (differenceNs < vsyncDurationNs / 2) {
                        long quarterVsyncNs = vsyncDurationNs / 4;
                        if (differenceNs < quarterVsyncNs) {
                            long biasNs = timingHelper.vsyncBiasNs;
                            if (biasNs != 0) {
                                timingHelper.pendingVsyncBiasNs = biasNs;
                            } else {
                                timingHelper.pendingVsyncBiasNs = toNextNs < fromPreviousNs ? -quarterVsyncNs : quarterVsyncNs;
                            }
                        } else {
                            timingHelper.pendingVsyncBiasNs = 0;
                        }
                    } else {
                        timingHelper.pendingVsyncBiasNs = timingHelper.vsyncBiasNs;
                    }
                    // Continuing the example: toNext 9,999,998 plus bias 4,166,666 is not below
                    // fromPrevious 6,666,668, so the previous vsync is chosen. Releasing 80% of a
                    // vsync before it gives 33,333,332 - 13,333,332 = 20,000,000 ns.
                    releaseTimeNs = (toNextNs + timingHelper.pendingVsyncBiasNs < fromPreviousNs ? nextVsyncNs : previousVsyncNs) - vsyncDurationNs * 80 / 100;
                }
            }
            releaseResult.releaseTimeNs = releaseTimeNs;
            // earlyUs is recomputed from the snapped time, so the listener and the thresholds
            // below see the final schedule.
            long adjustedEarlyUs = releaseResult.earlyUs = (releaseTimeNs - nanoTime) / 1000;
            boolean joining = this.joiningDeadlineMs != -9223372036854775807L && !this.lowLatencyMode;
            if (this.listener.shouldIgnoreFrame(adjustedEarlyUs, positionUs, isLastFrame, joining)) {
                return 4;
            }
            long currentEarlyUs = releaseResult.earlyUs;
            // A frame more than 30 ms late that is not the last one returns 3 while joining and 2
            // otherwise. A frame more than 50 ms early waits (5). Anything else is released at
            // releaseTimeNs (1).
            if (currentEarlyUs < -30000 && !isLastFrame) {
                if (joining) {
                    return 3;
                }
                return 2;
            } else if (currentEarlyUs > 50000) {
                return 5;
            } else {
                return 1;
            }
        }
        return 5;
    }

    public final boolean isWaitingForJoin(boolean rendererReady) {
        // A ready renderer in mode 3, or with no surface after a dropped frame, ends any join at
        // once. Otherwise the method waits only until the stored deadline passes, and clears the
        // deadline when it does.
        if (rendererReady && (this.releaseMode == 3 || (!this.hasSurface && this.droppedFrame))) {
            this.joiningDeadlineMs = -9223372036854775807L;
            return true;
        } else if (this.joiningDeadlineMs == -9223372036854775807L) {
            return false;
        } else {
            this.clock.getClass();
            if (SystemClock.elapsedRealtime() < this.joiningDeadlineMs) {
                return true;
            }
            this.joiningDeadlineMs = -9223372036854775807L;
            return false;
        }
    }

    public final void startJoining(boolean lowLatencyMode) {
        long deadlineMs;
        this.lowLatencyMode = lowLatencyMode;
        long timeoutMs = this.joiningTimeoutMs;
        // A timeout of zero or less leaves no deadline, so no join takes place.
        if (timeoutMs > 0) {
            this.clock.getClass();
            deadlineMs = SystemClock.elapsedRealtime() + timeoutMs;
        } else {
            deadlineMs = -9223372036854775807L;
        }
        this.joiningDeadlineMs = deadlineMs;
    }

    public final void enable() {
        FrameCallbackOwner.VsyncSampler vsyncSampler = null;
        this.enabled = true;
        this.clock.getClass();
        // Stored for mode 3's 100 ms grace period.
        this.startTimeUs = app.util.Constants.toMicros(SystemClock.elapsedRealtime());
        FrameCallbackOwner frameCallbackOwner = this.frameTimingHelper;
        frameCallbackOwner.started = true;
        frameCallbackOwner.resetAdjustment();
        DisplayManager displayManager = (DisplayManager) frameCallbackOwner.context.getSystemService("display");
        vsync:
        if (displayManager != null) {
            Choreographer instance;
            try {
                // If Choreographer cannot be obtained, the method logs a warning and runs with no
                // vsync sampler, so the release time skips vsync snapping.
                instance = Choreographer.getInstance();
            } catch (RuntimeException e) {
                app.util.LogUtil.warn("VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
                break vsync;
            }
            // API 33 and up gets VsyncCallback; older versions get PollingVsyncSampler.
            if (Build.VERSION.SDK_INT >= 33) {
                vsyncSampler = new FrameCallbackOwner.VsyncCallback(instance, displayManager);
            } else {
                vsyncSampler = new FrameCallbackOwner.PollingVsyncSampler(instance, displayManager);
            }
        }
        frameCallbackOwner.vsyncSampler = vsyncSampler;
        if (vsyncSampler != null) {
            vsyncSampler.start();
        }
        frameCallbackOwner.updatePlaybackFrameRate(false);
    }

    // Mode 0 releases the first frame only once enabled; mode 1 releases it before that too.
    public final void setEnabled(boolean releaseFirstFrameBeforeStarted) {
        this.releaseMode = releaseFirstFrameBeforeStarted ? 1 : 0;
    }

    public final void onStreamChanged(int mode) {
        int releaseMode = this.releaseMode;
        // Mode 0 sets releaseMode to 1, mode 1 sets it to 0, and mode 2 caps it at 2 (so 3 becomes
        // 2); any other mode throws. The prediction anchor is reset in every accepted case.
        if (mode != 0) {
            if (mode == 1) {
                releaseMode = 0;
            } else if (mode == 2) {
                releaseMode = Math.min(releaseMode, 2);
            } else {
                throw new IllegalStateException();
            }
        } else {
            releaseMode = 1;
        }
        this.releaseMode = releaseMode;
        this.frameTimingHelper.resetAdjustment();
    }

    public final void setFrameRate(float frameRate) {
        FrameCallbackOwner frameCallbackOwner = this.frameTimingHelper;
        frameCallbackOwner.frameRate = frameRate;
        FrameTimeTracker frameTimeTracker = frameCallbackOwner.frameRateTracker;
        // Both windows and the last timestamp are cleared, so frame-rate detection starts again
        // from the next frame.
        frameTimeTracker.first.reset();
        frameTimeTracker.last.reset();
        frameTimeTracker.isStarted = false;
        frameTimeTracker.lastTimeUs = -9223372036854775807L;
        frameTimeTracker.sampleCount = 0;
        frameCallbackOwner.updateMediaFrameRate();
    }

    public final void setSurface(Surface surface) {
        boolean hasSurface;
        if (surface != null) {
            hasSurface = true;
        } else {
            hasSurface = false;
        }
        this.hasSurface = hasSurface;
        this.droppedFrame = false;
        FrameCallbackOwner frameCallbackOwner = this.frameTimingHelper;
        // Surface frame-rate work runs only when the surface object actually changes.
        if (frameCallbackOwner.surface != surface) {
            frameCallbackOwner.clearSurfaceFrameRate();
            frameCallbackOwner.surface = surface;
            frameCallbackOwner.updatePlaybackFrameRate(true);
        }
        // A new surface caps releaseMode at 1, so modes 2 and 3 fall back to releasing at once.
        this.releaseMode = Math.min(this.releaseMode, 1);
    }

    public final void setPlaybackSpeed(float speed) {
        H.Checks.checkArgument(speed > 0.0f);
        // A value equal to the current speed is ignored, so the timing helper's frame rate is not
        // recomputed for nothing.
        if (speed != this.playbackSpeed) {
            this.playbackSpeed = speed;
            FrameCallbackOwner frameCallbackOwner = this.frameTimingHelper;
            frameCallbackOwner.playbackSpeed = speed;
            frameCallbackOwner.updatePlaybackFrameRate(false);
        }
    }

    /**
     * Output holder that callers reuse; computeFrameReleaseAction resets both fields to the
     * sentinel at the start of each call.
     */
    public static final class ReleaseResult {
        public long earlyUs = -9223372036854775807L;
        public long releaseTimeNs = -9223372036854775807L;
    }
}
