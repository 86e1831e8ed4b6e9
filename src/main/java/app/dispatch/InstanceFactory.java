package app.dispatch;

import kotlin.jvm.functions.Function0;

import pigeon.ChannelCodec;

import threads.SerialExecutor;

import unnamed.ServiceFactory;

/**
 * Makes a new object on each call; kind 0 gives a ChannelCodec, 1 a ServiceFactory, and any
 * other value a SerialExecutor.
 */
public final class InstanceFactory implements Function0 {
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ChannelCodec();
            case 1:
                return new ServiceFactory();
            default:
                return new SerialExecutor();
        }
    }
}
