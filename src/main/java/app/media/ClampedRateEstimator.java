/*
 * Keeps an exponentially smoothed ratio of elapsed system time to elapsed media time, clamped to
 * the range 0 to 1/speed. setSpeed must run before addSample or reset, because it creates
 * ratioRange and then calls reset. Each addSample call then folds the delta since the previous
 * timestamp pair into smoothedRatio and stores the new pair for the next call.
 */
package app.media;

import android.util.Range;

public final class ClampedRateEstimator {
    public Range<Double> ratioRange;
    public long previousMediaTimeUs;
    public long previousSystemTimeUs;
    public double smoothedRatio;

    public final void addSample(long mediaTimeUs, long systemTimeUs) {
        long previousSystem;
        double ratio;
        H.Checks.checkArgument(mediaTimeUs != -9223372036854775807L);
        H.Checks.checkArgument(systemTimeUs != -9223372036854775807L);
        long previousMedia = this.previousMediaTimeUs;
        // With no stored pair, or when media time has not moved (which would divide by zero), the
        // ratio falls back to the upper bound 1/speed.
        if (previousMedia != -9223372036854775807L && (previousSystem = this.previousSystemTimeUs) != -9223372036854775807L && mediaTimeUs != previousMedia) {
            ratio = ((double) (systemTimeUs - previousSystem)) / (mediaTimeUs - previousMedia);
        } else {
            ratio = this.ratioRange.getUpper().doubleValue();
        }
        // The clamped sample gets weight 0.2 and the old value 0.8. For example, speed 2 gives
        // range [0, 0.5]; a system delta of 40 over a media delta of 100 gives 0.4, and a previous
        // 0.5 becomes 0.08 + 0.4 = 0.48.
        this.smoothedRatio = (this.ratioRange.clamp(Double.valueOf(ratio)).doubleValue() * 0.20000000298023224d) + (this.smoothedRatio * 0.800000011920929d);
        this.previousMediaTimeUs = mediaTimeUs;
        this.previousSystemTimeUs = systemTimeUs;
    }

    public final void reset() {
        this.smoothedRatio = this.ratioRange.getUpper().doubleValue();
        // The sentinel -9223372036854775807 in both timestamps means no previous sample, so the
        // next addSample uses the upper bound.
        this.previousMediaTimeUs = -9223372036854775807L;
        this.previousSystemTimeUs = -9223372036854775807L;
    }

    public final void setSpeed(float speed) {
        H.Checks.checkArgument(speed > 0.0f);
        this.ratioRange = new Range<>(Double.valueOf(0.0d), Double.valueOf(1.0d / ((double) speed)));
        reset();
    }
}
