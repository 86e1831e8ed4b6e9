package lifecycles;

/**
 * Something RunnableDispatcher stops in its default kind.
 */
public interface Lifecycle {
    void stop();
}
