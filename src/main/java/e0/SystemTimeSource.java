package e0;

/**
 * The system clock (SystemClock and System.nanoTime), the only time source in use.
 */
public final class SystemTimeSource implements TimeSource {
    public static final SystemTimeSource DEFAULT = new SystemTimeSource();
}
