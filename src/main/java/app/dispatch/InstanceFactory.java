package app.dispatch;

import functions.Supplier;

import threads.SerialExecutor;

import unnamed.ServiceFactory;

/**
 * Makes a new object on each call; kind 0 gives a DefaultFactory, 1 a ServiceFactory, and any
 * other value a SerialExecutor.
 */
public final class InstanceFactory implements Supplier {
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DefaultFactory();
            case 1:
                return new ServiceFactory();
            default:
                return new SerialExecutor();
        }
    }
}
