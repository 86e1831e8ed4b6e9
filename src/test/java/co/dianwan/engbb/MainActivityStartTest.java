/*
 * Starts MainActivity under Robolectric and plays the Flutter side through the messenger's peer
 * end, sending one message to each plugin channel and checking its reply or side effect. Delivery
 * in the stub messenger is synchronous, so every reply has arrived by the time send returns. The
 * steps share the activity and the peer messenger. The last step destroys the activity and checks
 * that a channel stops answering as before.
 */
package co.dianwan.engbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.dispatch.WebChromeClientProxy;
import app.media.ActionTask;
import app.media.CallbackTask;
import app.record.RecordState;
import app.messaging.MessageSender;
import app.webview.bridge.VideoCreationOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import pigeon.ChannelCall;
import pigeon.PigeonArguments;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Starts the app and, as the Flutter side, reaches one handler of each component it registers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    /**
     * Each channel name is this prefix plus the plugin's API and method.
     */
    private static final String P = "dev.flutter.pigeon.";

    private static Object send(MessageSender flutter, String channel, Object message) {
        // Keeps the sentinel if no reply comes, so a silent handler shows up as "no reply" instead
        // of null.
        Object[] reply = {"no reply"};
        flutter.send(P + channel, message, r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void startRegistersEveryComponent() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MessageSender flutter = activity.messenger.peer;

        // A one-element list carries a success result; the constructor returns nothing, so the
        // element is null.
        assertEquals(Collections.singletonList(null),
                send(flutter, "webview_flutter_android.WebChromeClient.pigeon_defaultConstructor", Collections.singletonList(7L)));
        // The identifier 7 sent in the message is the key the new client is stored under.
        assertTrue(activity.registrar.instanceManager.getInstance(7L) instanceof WebChromeClientProxy.ClientImpl);

        List<?> dir = (List<?>) send(flutter, "path_provider_android.PathProviderApi.getApplicationDocumentsPath", null);
        // Only the ending is checked, so the test does not depend on where the data directory
        // sits.
        assertTrue(((String) dir.get(0)).endsWith("app_flutter"));

        assertEquals(Collections.singletonList(1L),
                send(flutter, "video_player_android.VideoPlayerApi.create", Collections.singletonList(new VideoCreationOptions())));
        // The second player gets 2, so both create calls draw on one sequence of ids.
        assertEquals(Collections.singletonList(2L),
                send(flutter, "video_player_android.VideoPlayerApi.createForPlatformView", Collections.singletonList(new VideoCreationOptions())));

        w3.w_2 gallery = new w3.w_2();
        gallery.a = w3.w_2.Type.GALLERY;
        send(flutter, "image_picker_android.ImagePickerApi.pickImages", Arrays.asList(gallery, new w3.r_2(), new w3.f_2()));
        // The pick is judged by the activity it starts for a result, not by its reply.
        assertEquals(2342, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);

        List<Object> seen = new ArrayList<>();
        // Set on the Flutter end, so it sees messages the app sends out; it records only the
        // method name.
        flutter.setMessageHandler(P + "media.VideoMediaController", (ChannelCall.Handler<Object>) (m, r) -> seen.add(((PigeonArguments) m).method));
        new CallbackTask("onPlay", null, 1).run();
        flutter.setMessageHandler(P + "record.RecordApi.stateStream", (ChannelCall.Handler<Object>) (m, r) -> seen.add(m));
        // This goes to the app end's handler, so the Flutter-side handler above never records the
        // listen call itself.
        send(flutter, "record.RecordApi.stateStream", new PigeonArguments("listen", null));
        new CallbackTask(activity.recordEvents, RecordState.RECORD, 2).run();
        // RECORD reaches the Flutter side as a list holding 1.
        assertEquals(Arrays.asList("onPlay", Collections.singletonList(1)), seen);

        // Read before the task runs because the field is null afterwards.
        View overlay = activity.overlayView;
        new ActionTask(activity, 2).run();
        assertNull(overlay.getParent());
        assertNull(activity.overlayView);

        controller.destroy();
        // A null reply here means the constructor no longer answers with a list; in the stub
        // messenger, a channel with no handler replies null.
        assertNull(send(flutter, "webview_flutter_android.WebChromeClient.pigeon_defaultConstructor", Collections.singletonList(8L)));
    }
}
