// Stand-in for the Flutter engine's MethodChannel: calls travel as PigeonArguments, replies as
// [value] (success), [code, message, details] (error) or null (not implemented).
package pigeon;

import app.messaging.MessageSender;
import java.util.Arrays;
import java.util.Collections;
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

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (ChannelCall.Handler<Object>) (message, reply) ->
                handler.onMethodCall((PigeonArguments) message, new PigeonResult() {
                    @Override
                    public void success(Object result) {
                        reply.send(Collections.singletonList(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.send(Arrays.asList(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.send(null);
                    }
                }));
    }

    public interface MethodCallHandler {
        void onMethodCall(PigeonArguments call, PigeonResult result);
    }
}
