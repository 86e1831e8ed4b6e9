package app.dispatch;

import app.messaging.MessageSender;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The Flutter-side API of the instance manager: the messenger and the codec its messages use.
 */
public final class BridgeApi {
    public static final Lazy codec = LazyKt.lazy(new InstanceFactory(0));
    public final MessageSender messenger;

    public BridgeApi(MessageSender messenger) {
        this.messenger = messenger;
    }
}
