// Stand-in for the AndroidX profile installer: its package-private profile write.
package androidx.profileinstaller;

import android.content.Context;
import java.util.concurrent.Executor;

public class ProfileInstaller {
    public interface DiagnosticsCallback {
    }

    public static final DiagnosticsCallback EMPTY_DIAGNOSTICS = new DiagnosticsCallback() {
    };

    public static void writeProfile(Context context, Executor executor, DiagnosticsCallback diagnostics, boolean forceWriteProfile) {}
}
