// Stand-in for the AndroidX fragment library's view lifecycle owner: its saved-state controller.
package androidx.fragment.app;

import androidx.savedstate.SavedStateRegistryController;

public class FragmentViewLifecycleOwner {
    public SavedStateRegistryController mSavedStateRegistryController;
}
