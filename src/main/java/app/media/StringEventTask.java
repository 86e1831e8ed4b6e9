/*
 * Reports decoder initialization, with the message text, time and duration, to the collector of
 * the handler listener's outer state.
 */
package app.media;

import app.analytics.EventCollector;
import app.util.Constants;

public final class StringEventTask implements Runnable {

    public final FlutterHandler target;
    public final String message;
    public final long timeUs;
    public final long durationUs;

    public StringEventTask(FlutterHandler target, String message, long timeUs, long durationUs) {
        this.target = target;
        this.message = message;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
    }

    @Override
    public final void run() {
        FlutterHandler flutterHandler = target;
        // A null target throws NullPointerException here, before anything is reported.
        flutterHandler.getClass();

        String constant = Constants.TAG;

        EventCollector sink = flutterHandler.listener.outer.collector;
        String text = message;
        sink.onDecoderInitialized(timeUs, durationUs, text);
    }
}
