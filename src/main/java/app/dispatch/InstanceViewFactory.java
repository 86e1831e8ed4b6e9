/*
 * Creates Flutter platform views from objects already held in an InstanceManager. The creation
 * argument is an instance identifier. The stored object is returned directly when it is a
 * PlatformView, or wrapped in a ViewHolder when it is a plain View.
 */
package app.dispatch;

import android.content.Context;
import android.view.View;

import app.messaging.MessageSenderConstants;

import io.flutter.plugin.platform.PlatformView;
import app.dispatch.PlatformViewFactory;

public final class InstanceViewFactory extends PlatformViewFactory {
    public final InstanceManager registry;

    public InstanceViewFactory(InstanceManager proxyApi) {
        super(MessageSenderConstants.INSTANCE);
        this.registry = proxyApi;
    }

    @Override // app.dispatch.PlatformViewFactory
    public final PlatformView create(Context context, int i, Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            // Example: argument 7 looks up instance 7L; an object that is both a PlatformView and
            // a View is returned unwrapped because that check comes first.
            Object view = this.registry.getInstance((long) num.intValue());
            if (view instanceof PlatformView) {
                PlatformView platformView = (PlatformView) view;
                return platformView;
            } else if (!(view instanceof View)) {
                throw new IllegalStateException("Unable to find a PlatformView or View instance: " + obj + ", " + view);
            } else {
                View plainView = (View) view;
                return new ViewHolder(plainView);
            }
        }
        throw new IllegalStateException("An identifier is required to retrieve a View instance.");
    }
}
