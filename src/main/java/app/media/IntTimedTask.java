/*
 * Passes a dropped-frame count and its time to the collector of the handler listener's outer
 * state; a null target throws at getClass().
 */
package app.media;

import app.util.Constants;

public final class IntTimedTask implements Runnable {

    public final FlutterHandler target;
    public final int value;
    public final long timeUs;

    public IntTimedTask(FlutterHandler target, int value, long timeUs) {
        this.target = target;
        this.value = value;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        FlutterHandler handler = target;
        handler.getClass();
        String constant = Constants.TAG;
        handler.listener.outer.collector.onDroppedFrames(value, timeUs);
    }
}
