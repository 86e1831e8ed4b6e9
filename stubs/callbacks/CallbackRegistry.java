// Stand-in for a renamed outside class (origin not shown in the files): a registry of ready callbacks.
package callbacks;

public class CallbackRegistry {
    public interface ReadyCallback {
        void onReady();
    }
}
