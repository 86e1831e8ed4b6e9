/*
 * Checks that pickImages calls start the expected activity or permission request on a Robolectric
 * activity, read back through its shadow. A call made after the activity is destroyed must instead
 * reply with an error list. The pick helper builds plugin state around the activity and sends the
 * source, an empty w3.r_2 and the options through a ChannelHandler. It records the reply in a
 * shared one-slot array.
 */
package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.messaging.MessageSender;
import app.messaging.Responder;
import co.dianwan.engbb.MainActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Each call overwrites this single slot with the reply it receives.
     */
    private final Object[] reply = new Object[1];

    // Sends pickImages to the handler the way the channel does.
    private void pick(Activity activity, w3.w_2.Type type, boolean multiple) {
        w3.o_2 plugin = new w3.o_2();
        plugin.b = new w3.o_2.State();
        plugin.b.b = activity;
        plugin.b.c = new w3.m_2(activity);
        w3.w_2 source = new w3.w_2();
        source.a = type;
        w3.f_2 options = new w3.f_2();
        options.a = multiple;
        // Arguments go in channel order: source, then w3.r_2, then options.
        new ChannelHandler(plugin, 1).onMessage(Arrays.asList(source, new w3.r_2(), options), new Responder<>(r -> reply[0] = r));
    }

    @Test
    public void picksStartTheirRequests() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // A multiple-image gallery pick uses request code 2346 and a GET_CONTENT intent with
        // EXTRA_ALLOW_MULTIPLE set.
        pick(activity, w3.w_2.Type.GALLERY, true);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(2346, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // A single-image gallery pick uses request code 2342.
        pick(activity, w3.w_2.Type.GALLERY, false);
        assertEquals(2342, shadow.getNextStartedActivityForResult().requestCode);

        // A camera pick requests the CAMERA permission with request code 2345.
        pick(activity, w3.w_2.Type.CAMERA, false);
        assertEquals(2345, shadow.getLastRequestedPermission().requestCode);
        assertEquals("android.permission.CAMERA", shadow.getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void noActivityRepliesWithError() {
        // The started app's picker, after its activity is destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The messenger's peer sends as the Flutter side does, reaching the handlers the activity
        // registered during setup.
        MessageSender flutter = controller.get().messenger.peer;
        // After destroy there is no foreground activity, so the call must start nothing and reply
        // with no_activity.
        controller.destroy();
        w3.w_2 gallery = new w3.w_2();
        gallery.a = w3.w_2.Type.GALLERY;
        flutter.send("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickImages",
                Arrays.asList(gallery, new w3.r_2(), new w3.f_2()), r -> reply[0] = r);
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("no_activity", "image_picker plugin requires a foreground activity.", null), reply[0]);
    }
}
