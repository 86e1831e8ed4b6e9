// Stand-in for the Flutter engine's StandardMessageCodec (pass-through in process).
package app.messaging;

public class MessageSenderConstants implements MessageCodec<Object> {
    public static final MessageSenderConstants INSTANCE = new MessageSenderConstants();
}
