// Stand-in for the Flutter engine's PlatformViewFactory, under the name the app imports.
package app.dispatch;

import android.content.Context;
import app.messaging.MessageCodec;
import io.flutter.plugin.platform.PlatformView;

public abstract class PlatformViewFactory {
    private final MessageCodec<Object> createArgsCodec;

    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
