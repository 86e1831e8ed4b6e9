/*
 * Tests the host-side message handlers of the web chrome client API, with the sender's peer
 * playing the Flutter side. setUp registers the handlers on a fresh sender and registrar. send
 * posts a message on the prefix-plus-method channel and captures the reply. The tests check that
 * the constructor stores an instance under the given id, that every setter sets its flag, and that
 * setting up with a null implementation leaves each channel without an answer. They also check
 * that an exception thrown inside a handler comes back as a three-element error reply.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.messaging.MessageSender;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebChromeClientApiTest {
    /**
     * Every channel name is this prefix followed by the method name, as send builds it.
     */
    private static final String P = "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.";
    /**
     * Each entry is appended to "setSynchronousReturnValueFor" to form one setter channel.
     */
    private static final String[] SETTERS = {"OnShowFileChooser", "OnConsoleMessage", "OnJsAlert", "OnJsConfirm", "OnJsPrompt"};
    private MessageSender messenger;
    private ProxyApiRegistrar host;

    @Before
    public void setUp() {
        messenger = new MessageSender();
        host = new ProxyApiRegistrar(messenger, RuntimeEnvironment.getApplication(), null);
        // The handlers must be in place before any send, or replies stay null as in the second
        // half of the first test.
        WebChromeClientApi.Setup.setUp(messenger, new WebChromeClientProxy(host));
    }

    // The Flutter side sends a message and returns the reply it got.
    private Object send(String method, Object message) {
        Object[] reply = new Object[1];
        // The reply is read as soon as send returns, so only a handler that answers synchronously
        // fills reply[0].
        messenger.peer.send(P + method, message, r -> reply[0] = r);
        return reply[0];
    }

    @Test
    public void clientIsMadeAndEachSetterSetsItsOwnFlag() {
        // A successful void call answers a list holding a single null.
        assertEquals(Collections.singletonList(null), send("pigeon_defaultConstructor", Collections.singletonList(7L)));
        // The id sent to the constructor, 7, is the key the new client is stored under.
        WebChromeClientProxy.ClientImpl client = (WebChromeClientProxy.ClientImpl) host.instanceManager.getInstance(7L);
        for (String setter : SETTERS) {
            assertEquals(Collections.singletonList(null), send("setSynchronousReturnValueFor" + setter, Arrays.asList(client, true)));
        }
        // All five flags must now be true after the five setters ran with true.
        assertTrue(client.handled && client.consoleMessageReturnValue && client.jsAlertReturnValue
                && client.jsConfirmReturnValue && client.jsPromptReturnValue);

        // A null implementation removes the handlers, so later sends get no answer and reply[0]
        // stays null.
        WebChromeClientApi.Setup.setUp(messenger, null);
        assertNull(send("pigeon_defaultConstructor", Collections.singletonList(8L)));
        for (String setter : SETTERS) {
            assertNull(send("setSynchronousReturnValueFor" + setter, Arrays.asList(client, false)));
        }
    }

    @Test
    public void failedRegistrationRepliesWithErrorTriple() throws Exception {
        // The field is private to the base class, so reflection nulls it to make the constructor
        // handler throw.
        Field manager = InstanceHostBase.class.getDeclaredField("instanceManager");
        manager.setAccessible(true);
        manager.set(host, null);
        // The error reply holds the exception's simple class name first and a details string
        // third.
        List<?> reply = (List<?>) send("pigeon_defaultConstructor", Collections.singletonList(7L));
        assertEquals(3, reply.size());
        assertEquals("NullPointerException", reply.get(0));
        assertTrue(((String) reply.get(2)).startsWith("Cause: null, Stacktrace: "));
    }
}
