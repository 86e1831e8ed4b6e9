package app.player;

/**
 * Computes a state from the previous one.
 */
public interface StateTransform {
    Object apply(Object previous);
}
