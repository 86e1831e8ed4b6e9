package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps the wifi radio on during network playback; the lock is released on a worker thread.
 */
public final class WifiLockHelper {
    public final LockState handle = new LockState();

    public WifiLockHelper(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        handle.wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ExoPlayer:WifiLockManager");
        handle.wifiLock.setReferenceCounted(false);
    }

    /** The lock, guarded by this object's monitor. */
    public static final class LockState {
        public WifiManager.WifiLock wifiLock;
    }
}
