/*
 * Checks the decisions of the video frame release helper and its frame-rate and speed estimation.
 * action feeds a presentation time and a playback position, together with the current elapsed real
 * time in microseconds, and returns the code the helper chose, leaving earliness in the shared
 * result. releaseActions walks one helper through speed, surface, release mode, joining and stream
 * changes in sequence, so each step depends on the state the earlier steps left.
 */
package app.media;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FrameReleaseTest {
    final FrameReleaseHelper helper = new FrameReleaseHelper(RuntimeEnvironment.getApplication(), (early, position, last, joining) -> false, 5000);
    final FrameReleaseHelper.ReleaseResult result = new FrameReleaseHelper.ReleaseResult();

    int action(long presentationUs, long positionUs) throws Exception {
        // elapsedRealtime is in milliseconds; multiplying by 1000 puts it in the same microsecond
        // unit as the other times.
        return helper.computeFrameReleaseAction(presentationUs, positionUs, SystemClock.elapsedRealtime() * 1000, 0, false, false, result);
    }

    @Test
    public void releaseActions() throws Exception {
        helper.setPlaybackSpeed(2f);
        assertEquals(5, action(1_100_000, 1_000_000)); // no surface: held
        // At speed 2, media 100 ms ahead is 50 ms of real time: (1_100_000 - 1_000_000) / 2 =
        // 50_000.
        assertEquals(50_000, result.earlyUs);
        assertTrue(helper.isWaitingForJoin(true));
        helper.setPlaybackSpeed(1f);
        helper.setSurface(new Surface(new SurfaceTexture(0)));
        helper.enable();
        assertEquals(0, action(1_110_000, 0)); // mode 0 while enabled: now
        helper.releaseMode = 3; // as after the first rendered frame
        assertEquals(1, action(1_120_000, 1_100_000));
        // At speed 1 the earliness is the plain difference: 1_120_000 - 1_100_000 = 20_000.
        assertEquals(20_000, result.earlyUs);
        assertEquals(2, action(1_160_000, 1_200_000)); // 40 ms late: dropped
        helper.startJoining(false);
        assertEquals(3, action(1_300_000, 1_340_000)); // late while joining: skipped
        assertEquals(5, action(1_500_000, 1_400_000)); // 100 ms early: later
        assertTrue(helper.isWaitingForJoin(false));
        // Six seconds on the clock end the wait for the join started above.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        assertFalse(helper.isWaitingForJoin(false));
        helper.onStreamChanged(2);
        // After the stream change, a presentation time equal to the position gets code 0.
        assertEquals(0, helper.computeFrameReleaseAction(1_600_000, 1_600_000, SystemClock.elapsedRealtime() * 1000, 1_500_000, false, false, result));
    }

    @Test
    public void frameRateWindowSyncsAfterSteadyFrames() throws Exception {
        FrameTimeTracker tracker = helper.frameTimingHelper.frameRateTracker;
        // Frames 33,333 µs apart; the window reports synced from index 15, the sixteenth frame,
        // onward.
        for (int i = 0; i < 17; i++) {
            action(i * 33_333L, i * 33_333L);
            assertEquals(i >= 15, tracker.first.isSynced());
        }
        // The ratio of the totals equals the 33,333 µs step times 1000.
        assertEquals(33_333_000, tracker.first.deltaTotalUs / tracker.first.sampleTotalUs);
        // Setting a frame rate explicitly drops the synced state.
        helper.setFrameRate(25f);
        assertFalse(tracker.first.isSynced());
    }

    @Test
    public void rejectsBadSpeedAndModes() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> helper.setPlaybackSpeed(0f));
        // Stream-change value 3 is rejected, and release mode 4 fails when a frame is computed.
        assertThrows(IllegalStateException.class, () -> helper.onStreamChanged(3));
        helper.setSurface(new Surface(new SurfaceTexture(0)));
        helper.releaseMode = 4;
        assertThrows(IllegalStateException.class, () -> action(0, 0));
    }

    @Test
    public void rateEstimatorClampsAndSmooths() {
        ClampedRateEstimator estimator = new ClampedRateEstimator();
        estimator.setSpeed(2f);
        // At speed 2 the ratio is capped at 1 / 2 = 0.5.
        assertEquals(0.5, estimator.ratioRange.getUpper(), 0);
        estimator.addSample(0, 0);
        estimator.addSample(1000, 250);
        // Smoothing weights the new ratio by 0.2: 250 / 1000 = 0.25 blended with the starting 0.5
        // gives 0.45.
        assertEquals(0.2 * 0.25 + 0.8 * 0.5, estimator.smoothedRatio, 1e-6);
        estimator.addSample(2000, 5000); // ratio 4.75 clamped to 0.5
        // The clamped 0.5 blended with 0.45 gives 0.46.
        assertEquals(0.2 * 0.5 + 0.8 * 0.45, estimator.smoothedRatio, 1e-6);
        assertThrows(IllegalArgumentException.class, () -> estimator.setSpeed(-1f));
        // A timestamp of Long.MIN_VALUE + 1 is rejected.
        assertThrows(IllegalArgumentException.class, () -> estimator.addSample(-9223372036854775807L, 0));
    }
}
