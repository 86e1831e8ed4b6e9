// Stand-in for the AndroidX fragment library's Fragment: the package-private fields the app reads (F is mView).
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

public class Fragment {
    public FragmentViewLifecycleOwner mViewLifecycleOwner;
    public Bundle mSavedViewRegistryState;
    public View F;
}
