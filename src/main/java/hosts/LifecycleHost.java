package hosts;

/**
 * A host that RunnableDispatcher kind 14 marks as closing and then shuts down.
 */
public abstract class LifecycleHost {
    public boolean closing;

    public abstract void shutdown();
}
