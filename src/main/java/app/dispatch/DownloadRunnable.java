/*
 * Carries one download start's arguments from the web view's listener to the Dart side. run first
 * checks that the listener is still registered in the instance manager, and returns without
 * sending if it is not. Otherwise it sends the listener object itself, then the url, user agent,
 * content disposition, MIME type and length, in that order, on the onDownloadStart channel with
 * the registrar's codec.
 */
package app.dispatch;

import kotlin.collections.CollectionsKt;

import pigeon.ChannelCall;

/**
 * Sends one download start to the Flutter side, on the main thread, unless the listener is no
 * longer in the instance manager.
 */
public final class DownloadRunnable implements Runnable {
    public final DownloadSupport.DownloadListenerImpl listener;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimetype;
    public final long contentLength;

    public DownloadRunnable(DownloadSupport.DownloadListenerImpl listener, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.listener = listener;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    @Override
    public final void run() {
        InstanceHostBase registrar = this.listener.owner.registrar;
        if (!registrar.instanceManager.containsInstance(this.listener)) {
            ErrorFormatter.failure("missing-instance-error", "Callback to `DownloadListener.onDownloadStart` failed because native instance was not in the instance manager.", "");
            return;
        }
        // The reply goes to ErrorReporter kind 5, which takes its default onDownloadStart channel
        // name, and the checked result is passed on to ResultMapper kind 0.
        new ChannelCall<>(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart", registrar.codec(), null)
                .send(CollectionsKt.listOf(this.listener, this.url, this.userAgent, this.contentDisposition, this.mimetype, this.contentLength), new ErrorReporter(5, new ResultMapper(0)));
    }
}
