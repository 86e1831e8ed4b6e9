// Stand-in for the Flutter engine's BasicMessageChannel.
package pigeon;

import app.messaging.MessageCodec;
import app.messaging.MessageSender;
import app.messaging.Responder;

public class ChannelCall<T> {
    private final MessageSender messenger;
    private final String name;

    /**
     * Ignores codec and task queue; Flutter's channel encodes each message with its codec.
     */
    public ChannelCall(MessageSender messenger, String name, MessageCodec<T> codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message, Reply callback) {
        messenger.send(name, message, callback);
    }

    public void setHandler(Handler<T> handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface Handler<T> {
        void onMessage(T message, Responder<T> reply);
    }

    public interface Reply {
        void reply(Object reply);
    }
}
