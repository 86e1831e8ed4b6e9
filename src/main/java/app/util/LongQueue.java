package app.util;

import java.util.NoSuchElementException;

/**
 * Ring buffer of longs. Its owner sets data, mask (capacity - 1, capacity a power of two), head,
 * tail and size, and appends in place; remove takes the oldest value.
 */
public final class LongQueue {
    public int head;
    public int tail;
    public int size;
    public int mask;
    public long[] data;

    public long remove() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        long value = data[head];
        head = (head + 1) & mask;
        size--;
        return value;
    }
}
