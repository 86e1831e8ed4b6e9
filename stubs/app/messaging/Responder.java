// Stand-in for the Flutter engine's BasicMessageChannel.Reply handed to a handler: one reply per message.
package app.messaging;

import pigeon.ChannelCall;

public final class Responder<T> {
    private final ChannelCall.Reply callback;
    private boolean answered;

    public Responder(ChannelCall.Reply callback) {
        this.callback = callback;
    }

    public void send(T reply) {
        if (answered) {
            throw new IllegalStateException("Reply already submitted");
        }
        answered = true;
        if (callback != null) {
            callback.reply(reply);
        }
    }

    boolean answered() {
        return answered;
    }
}
