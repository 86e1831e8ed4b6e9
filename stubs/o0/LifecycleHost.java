// Stand-in for a renamed outside class (origin not shown in the files): a host with a refresh step.
package o0;

public class LifecycleHost {
    public void refresh() {
    }
}
