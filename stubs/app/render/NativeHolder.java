// Stand-in for a library's native handle holder and its progress callback.
package app.render;

import app.common.ProgressSample;

public class NativeHolder {
    public long handle;

    public static void onProgress(long progress, ProgressSample sample, long handle) {
    }
}
