// Stand-in for a renamed outside class (origin not shown in the files): runs a task under its guard.
package r0;

public class TaskRunner {
    public Tracker tracker;
    public Guard guard;

    public static class Tracker {
        public void start() {
        }
    }
}
