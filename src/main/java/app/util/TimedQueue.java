package app.util;

import java.util.ArrayDeque;

/**
 * Values keyed by a timestamp, in the order they were added.
 */
public final class TimedQueue<V> {
    private final ArrayDeque<Long> times = new ArrayDeque<>();
    private final ArrayDeque<V> values = new ArrayDeque<>();

    public void add(long timestamp, V value) {
        times.addLast(timestamp);
        values.addLast(value);
    }

    /**
     * Removes every value keyed at or before timestamp and returns the last of them, or null.
     */
    public V poll(long timestamp) {
        V last = null;
        while (!times.isEmpty() && times.peekFirst() <= timestamp) {
            times.pollFirst();
            last = values.pollFirst();
        }
        return last;
    }

    /**
     * Removes and returns the oldest value, or null when empty.
     */
    public V poll() {
        times.pollFirst();
        return values.pollFirst();
    }

    public int size() {
        return values.size();
    }
}
