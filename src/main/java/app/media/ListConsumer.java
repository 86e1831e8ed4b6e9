package app.media;

import java.util.ArrayList;

/**
 * Has no state. Every call to consume ends in an exception, so nothing may rely on a batch being
 * handled here.
 */
public final class ListConsumer {
    // Always fails with a NullPointerException.
    public final void consume(ArrayList batch) {
        throw null;
    }
}
