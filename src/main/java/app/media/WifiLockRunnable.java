/*
 * Releases the holder's wifi lock only while the shared flag is true and a lock exists, inside the
 * holder's monitor, so it cannot interleave with other code locking that holder.
 */
package app.media;

import android.net.wifi.WifiManager;

import app.util.WifiLockHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Releases the wifi lock under its holder's monitor, only while the flag is still set.
 */
public final class WifiLockRunnable implements Runnable {
    public final WifiLockHelper.LockState holder;
    public final AtomicBoolean flag;

    /**
     * code is not stored or read.
     */
    public WifiLockRunnable(WifiLockHelper.LockState holder, AtomicBoolean flag, int code) {
        this.holder = holder;
        this.flag = flag;
    }

    @Override
    public void run() {
        synchronized (holder) {
            if (flag.get()) {
                WifiManager.WifiLock wifiLock = holder.wifiLock;
                if (wifiLock != null) {
                    wifiLock.release();
                }
            }
        }
    }
}
