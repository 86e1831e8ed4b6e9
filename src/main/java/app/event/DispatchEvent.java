package app.event;

/**
 * An event handed to an EventDispatcher on its thread.
 */
public final class DispatchEvent {
}
