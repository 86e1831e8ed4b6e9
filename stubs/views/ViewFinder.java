// Stand-in for the engine's view search helper and its match condition.
package views;

import android.view.View;

public final class ViewFinder {
    public interface Condition {
        boolean matches(View view);
    }
}
