/*
 * Instance host that also carries the context and an asset resolver; it gives the proxy classes
 * main-thread posting and a shared error log format.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.messaging.MessageSender;

public final class ProxyApiRegistrar extends InstanceHostBase {
    public final AssetPathResolver.ProxyAssetResolver assetLoader;
    public Context context;

    public ProxyApiRegistrar(MessageSender messenger, Context context, AssetPathResolver.ProxyAssetResolver assetLoader) {
        super(messenger);
        this.context = context;
        this.assetLoader = assetLoader;
    }

    /**
     * Writes the class name, message and full stack trace as one entry under the
     * WebChromeClientImpl tag.
     */
    public static void logError(Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.getClass().getSimpleName());
        sb.append(", Message: ");
        sb.append(e.getMessage());
        sb.append(", Stacktrace: ");
        sb.append(Log.getStackTraceString(e));
        Log.e("WebChromeClientImpl", sb.toString());
    }

    public final void runOnMainThread(Runnable fn) {
        Context context = this.context;
        // runOnUiThread runs fn at once when already on the UI thread, while the Handler path
        // always queues it; context is mutable, so the choice is made on each call.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(fn);
            return;
        }
        Handler loop = new Handler(Looper.getMainLooper());
        loop.post(fn);
    }
}
