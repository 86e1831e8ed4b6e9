/*
 * Runs the app's activity-level tasks by constructing them with a target and a number and calling
 * run on the test thread. The first test removes the overlay view, then has posted work recreate
 * the activity, and shows that a finishing activity stays in place. The second checks which
 * back-press errors ActionTask swallows. The last checks process lifecycle events, the fragment
 * view-state restore and the importance given to a notification channel.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.savedstate.SavedStateRegistryController;

import app.dispatch.RunnableDispatcher;

import co.dianwan.engbb.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityCasesTest {
    @Test
    public void overlayGoesAndActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View overlay = activity.overlayView;
        assertNotNull(overlay.getParent());
        new ActionTask(activity, 2).run();
        // Running the task a second time must not fail, although the overlay has already been
        // removed.
        new ActionTask(activity, 2).run();
        assertNull(overlay.getParent());
        assertNull(activity.overlayView);
        // The posted work runs on idle, and the controller then holds a different activity, so it
        // was recreated.
        new MainThreadPost(activity, 15).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
        activity = controller.get();
        // Once the activity is finishing, the same posted work leaves the controller's activity
        // unchanged.
        activity.finish();
        new MainThreadPost(activity, 15).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, controller.get());
    }

    /**
     * Builds an activity whose back press throws the given error, so the test can see what the
     * task lets through.
     */
    static ComponentActivity backFails(RuntimeException error) {
        return new ComponentActivity() {
            @Override
            public void onBackPressed() {
                throw error;
            }
        };
    }

    @Test
    public void backPressSwallowsOnlyTheKnownErrors() {
        // Errors with these two exact messages are swallowed.
        new ActionTask(backFails(new IllegalStateException("Can not perform this action after onSaveInstanceState")), 4).run();
        new ActionTask(backFails(new NullPointerException("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")), 4).run();
        // An IllegalStateException with any other message is rethrown.
        assertThrows(IllegalStateException.class, () -> new ActionTask(backFails(new IllegalStateException("other")), 4).run());
    }

    @Test
    public void lifecycleRestoreAndCompat() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.pauseSent = owner.stopSent = false;
        owner.startedCounter = 1;
        // With one started activity only pause is sent; after the counter drops to zero, stop
        // follows.
        new MainThreadPost(owner, 4).run();
        assertTrue(owner.pauseSent && !owner.stopSent);
        owner.startedCounter = 0;
        new MainThreadPost(owner, 4).run();
        assertTrue(owner.stopSent);
        Fragment fragment = new Fragment();
        // The fragment gets just the fields the restore touches; afterwards the saved bundle is
        // cleared to null.
        fragment.mViewLifecycleOwner = new FragmentViewLifecycleOwner();
        fragment.mViewLifecycleOwner.mSavedStateRegistryController = new SavedStateRegistryController();
        fragment.mSavedViewRegistryState = new Bundle();
        new RunnableDispatcher(fragment, 4).run();
        assertNull(fragment.mSavedViewRegistryState);
        assertEquals(NotificationManager.IMPORTANCE_LOW, CompatHelper.createChannel("Playback", "playback").getImportance());
    }
}
