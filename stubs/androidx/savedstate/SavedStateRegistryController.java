// Stand-in for the AndroidX saved-state library's SavedStateRegistryController.
package androidx.savedstate;

import android.os.Bundle;

public class SavedStateRegistryController {
    public void performRestore(Bundle savedState) {}
}
