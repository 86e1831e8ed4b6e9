// Stand-in for the Flutter engine's BinaryMessenger: an in-process messenger with two ends,
// this one (the app's) and `peer` (the Flutter side). A message sent on one end goes to the
// handler set for its channel on the other end; delivery is synchronous.
package app.messaging;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import pigeon.ChannelCall;

public class MessageSender {
    public final MessageSender peer;
    private final Map<String, ChannelCall.Handler<?>> handlers = new HashMap<>();

    public MessageSender() {
        peer = new MessageSender(this);
    }

    private MessageSender(MessageSender peer) {
        this.peer = peer;
    }

    public void setMessageHandler(String channel, ChannelCall.Handler<?> handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @SuppressWarnings("unchecked")
    public void send(String channel, Object message, ChannelCall.Reply callback) {
        ChannelCall.Handler<Object> handler = (ChannelCall.Handler<Object>) peer.handlers.get(channel);
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        Responder<Object> responder = new Responder<>(callback);
        try {
            handler.onMessage(message, responder);
        } catch (RuntimeException e) {
            Log.e("MessageSender", "Uncaught exception in handler of " + channel, e);
            if (!responder.answered()) {
                responder.send(null);
            }
        }
    }
}
