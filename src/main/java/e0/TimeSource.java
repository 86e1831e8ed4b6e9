package e0;

/**
 * Source of the current time for the frame release timing.
 */
public interface TimeSource {
}
