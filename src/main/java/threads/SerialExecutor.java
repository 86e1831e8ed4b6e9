package threads;

/**
 * Made by InstanceFactory for kinds other than 0 and 1; nothing in the app reads a member of it.
 */
public final class SerialExecutor {
}
