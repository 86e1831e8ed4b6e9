/*
 * Tracks frame timestamps to tell whether frame intervals are steady. Each Window counts samples
 * and sums the accepted intervals. It flags intervals that differ from the first interval by more
 * than one second, using 15 slots reused in a cycle. A window reports synced once more than 15
 * frames have arrived and no slot is flagged.
 */
package app.media;

import java.util.Arrays;

public final class FrameTimeTracker {
    public long lastTimeUs;
    public boolean isStarted;
    public int sampleCount;
    public Window first;
    public Window last;

    public static final class Window {
        public long startTimeUs;
        public long previousTimeUs;
        public long lastTimeUs;
        public long sampleIndex;
        public long sampleTotalUs;
        public long deltaTotalUs;
        public int unreliableCount;

        /**
         * One flag per slot; unreliableCount always equals the number of true flags.
         */
        public final boolean[] outlierFlags = new boolean[15];

        public final boolean isSynced() {
            return this.sampleIndex > 15L && this.unreliableCount == 0;
        }

        public final void addFrame(final long n) {
            final long sampleIndex = this.sampleIndex;
            // The first frame only sets the start, and the second fixes the reference interval
            // that later intervals are compared with. Example: frames at 0 and 33333 give a
            // reference of 33333.
            if (sampleIndex == 0L) {
                this.startTimeUs = n;
            }
            else if (sampleIndex == 1L) {
                this.previousTimeUs = n - this.startTimeUs;
                this.deltaTotalUs = this.previousTimeUs;
                this.sampleTotalUs = 1L;
            }
            else {
                final long n2 = n - this.lastTimeUs;
                // The slot index cycles through 0..14, so each flag reflects the latest interval
                // to use that slot, and an interval within one second of the reference clears it.
                final int n3 = (int)(this.sampleIndex % 15L);
                if (Math.abs(n2 - this.previousTimeUs) <= 1000000L) {
                    ++this.sampleTotalUs;
                    this.deltaTotalUs += n2;
                    if (this.outlierFlags[n3]) {
                        this.outlierFlags[n3] = false;
                        --this.unreliableCount;
                    }
                }
                else if (!this.outlierFlags[n3]) {
                    this.outlierFlags[n3] = true;
                    ++this.unreliableCount;
                }
            }
            ++this.sampleIndex;
            this.lastTimeUs = n;
        }

        /**
         * startTimeUs, lastTimeUs and previousTimeUs are kept, but a sampleIndex of 0 makes the
         * next frame start over.
         */
        public final void reset() {
            this.sampleIndex = 0L;
            this.sampleTotalUs = 0L;
            this.deltaTotalUs = 0L;
            this.unreliableCount = 0;
            Arrays.fill(this.outlierFlags, false);
        }
    }
}
