// Stand-in for a renamed outside class (origin not shown in the files): the host told of lifecycle changes.
package app.source;

public class LifecycleHost {
    public interface Callback {
        void onChanged(Lifecycle lifecycle);
    }
}
