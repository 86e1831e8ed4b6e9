/*
 * Covers the release of wake and Wi-Fi locks, the delivery of state updates through the main
 * handler, and the refresh of device capabilities when audio routing changes. Each task is one of
 * the app's runnables, built with a target, sometimes a flag or transform, and a number, and run
 * directly on the test thread. Values handed to the main handler are appended to delivered once
 * the looper idles, so assertions on delivered follow an idle.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.*;
import android.os.Handler;
import android.os.Looper;

import app.audio.*;
import app.dispatch.MainThreadTask;
import app.player.InstanceManagerState;
import app.player.StateTransform;
import app.util.*;

import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class LocksTest {
    final Context context = RuntimeEnvironment.getApplication();
    final Handler main = new Handler(Looper.getMainLooper());
    final List<Object> delivered = new ArrayList<>();

    @Test
    public void locksAreReleasedOnlyWhileFlagged() throws Exception {
        WakeLockHelper wake = new WakeLockHelper(context);
        WifiLockHelper wifi = new WifiLockHelper(context);
        wake.handle.wakeLock.acquire();
        wifi.handle.wifiLock.acquire();
        // With the flag false, both locks stay held.
        new MainThreadError(wake, new AtomicBoolean(false), 6).run();
        new MainThreadTask(wifi, new AtomicBoolean(false), 7).run();
        assertTrue(wake.handle.wakeLock.isHeld() && wifi.handle.wifiLock.isHeld());
        new MainThreadError(wake, new AtomicBoolean(true), 6).run();
        new MainThreadTask(wifi, new AtomicBoolean(true), 7).run();
        // Release may finish off the test thread, so this polls for up to a second (100 × 10 ms)
        // before asserting.
        for (int i = 0; i < 100 && (wake.handle.wakeLock.isHeld() || wifi.handle.wifiLock.isHeld()); i++) Thread.sleep(10);
        assertFalse(wake.handle.wakeLock.isHeld() || wifi.handle.wifiLock.isHeld());
    }

    @Test
    public void statesReachTheForeground() {
        // The updater starts at 0; pendingCount is raised before each task so each transform
        // counts as pending.
        StateUpdater updater = new StateUpdater(0, main, delivered::add);
        for (int i = 0; i < 3; i++) {
            updater.pendingCount++;
            // Three +1 transforms take 0 to 3, and the assertion below shows only the final 3 is
            // delivered, not 1 or 2.
            new CallbackTask(updater, (StateTransform) previous -> (Integer) previous + 1, 4).run();
        }
        InstanceManagerState player = new InstanceManagerState();
        player.context = context;
        player.sessionState = new StateUpdater(null, main, delivered::add);
        // The work task fills the player's session state, whose non-negative value is delivered
        // second.
        new WorkTask(player, 7).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3, player.sessionState.value), delivered);
        assertTrue((Integer) delivered.get(1) >= 0);
    }

    @Test
    public void routingUpdatesCapabilities() {
        // The routed device has one profile: 16-bit PCM, 48 kHz, stereo.
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).setProfiles(List.of(
                new AudioProfile(AudioFormat.ENCODING_PCM_16BIT, new int[] {48000}, new int[] {AudioFormat.CHANNEL_OUT_STEREO}, new int[0], 0))).build();
        AudioRouting routing = new AudioRouting() {
            public boolean setPreferredDevice(AudioDeviceInfo d) { return false; }
            public AudioDeviceInfo getPreferredDevice() { return null; }
            public AudioDeviceInfo getRoutedDevice() { return device; }
            public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener l, Handler h) { }
            public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener l) { }
        };
        CapabilitiesWatcher watcher = new CapabilitiesWatcher(context, new AudioAttributes.Builder().build());
        // The listener reports routing changes through the pipeline's callback, which updates the
        // watcher.
        AudioOutput.RoutingListener listener = new AudioOutput.RoutingListener(routing, new AudioPipeline.Callback(new AudioPipeline(watcher)), main);
        new CallbackTask(listener, routing, 12).run();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceCapabilities first = watcher.capabilities;
        assertSame(device, watcher.routedDevice);
        // The stereo profile gives a maximum of two channels.
        assertEquals(2, first.maxChannelCount);
        new CallbackTask(listener, routing, 12).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Reporting the same device again keeps the same capabilities object.
        assertSame(first, watcher.capabilities);
    }
}
