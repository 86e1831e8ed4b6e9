package app.transfer;

import app.event.DispatchEvent;

/**
 * Receives events posted to its thread.
 */
public interface EventDispatcher {
    void dispatch(DispatchEvent event);
}
