// Stand-in for the Flutter engine's EventChannel: the Flutter side sends PigeonArguments("listen"|"cancel", args);
// events go back to it on the same channel name as [event] or [code, message, details].
package pigeon;

import app.messaging.MessageSender;
import java.util.Arrays;
import java.util.Collections;

public class StreamChannel {
    private final MessageSender messenger;
    private final String name;

    public StreamChannel(MessageSender messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(Handler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        // Unlike Flutter's EventSink, there is no endOfStream, and events still go out after a
        // cancel.
        Handler.Sink sink = new Handler.Sink() {
            @Override
            public void success(Object event) {
                messenger.send(name, Collections.singletonList(event), null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                messenger.send(name, Arrays.asList(errorCode, errorMessage, errorDetails), null);
            }
        };
        messenger.setMessageHandler(name, (ChannelCall.Handler<Object>) (message, reply) -> {
            PigeonArguments call = (PigeonArguments) message;
            // Flutter cancels an active stream before a second listen; this stub does not.
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, sink);
            } else {
                handler.onCancel(call.arguments);
            }
            reply.send(null);
        });
    }

    public interface Handler {
        void onListen(Object arguments, Sink events);

        void onCancel(Object arguments);

        interface Sink {
            void success(Object event);

            void error(String errorCode, String errorMessage, Object errorDetails);
        }
    }
}
