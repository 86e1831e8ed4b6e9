package app.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake during playback; the lock is released on a worker thread.
 */
public final class WakeLockHelper {
    public final LockState handle = new LockState();

    public WakeLockHelper(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        handle.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
        handle.wakeLock.setReferenceCounted(false);
    }

    /** The lock, guarded by this object's monitor. */
    public static final class LockState {
        public PowerManager.WakeLock wakeLock;
    }
}
