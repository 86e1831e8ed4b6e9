package unnamed;

/**
 * Made by InstanceFactory for kind 1; nothing in the app reads a member of it.
 */
public final class ServiceFactory {
}
