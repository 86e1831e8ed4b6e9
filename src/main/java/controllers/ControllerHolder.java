package controllers;

/**
 * Holds a controller that RunnableDispatcher kind 2 disposes.
 */
public final class ControllerHolder {
    public Controller controller;

    public interface Controller {
        void dispose();
    }
}
