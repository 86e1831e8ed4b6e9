// Stand-in for the Flutter engine's MethodChannel: calls travel as PigeonArguments, replies as
// [value] (success), [code, message, details] (error) or null (not implemented).
package pigeon;

import app.messaging.MessageSender;
import java.util.List;

public class MessageChannel {
    private final MessageSender messenger;
    private final String name;

    public MessageChannel(MessageSender messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invoke(String method, Object arguments, PigeonResult callback) {
        messenger.send(name, new PigeonArguments(method, arguments), reply -> {
            if (callback == null) {
                return;
            }
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            List<?> list = (List<?>) reply;
            if (list.size() == 1) {
                callback.success(list.get(0));
            } else {
                callback.error((String) list.get(0), (String) list.get(1), list.get(2));
            }
        });
    }
}
