// Stand-in for a library event dispatcher and its filter callback.
package events;

public final class Dispatcher {
    public interface Filter {
        boolean shouldHandle(int x, int y, int roundingMode, int scale, int precision);
    }
}
