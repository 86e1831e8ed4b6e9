package app.dispatch;

import android.webkit.DownloadListener;

public final class DownloadSupport extends DownloadListenerHostBase {
    public DownloadSupport(InstanceHostBase instanceHostBase) {
        super(instanceHostBase);
    }

    public static final class DownloadListenerImpl implements DownloadListener {
        public final DownloadSupport owner;

        public DownloadListenerImpl(DownloadSupport downloadSupport) {
            this.owner = downloadSupport;
        }

        /**
         * All download details are forwarded to run on the main thread. The owner's registrar must
         * be a ProxyApiRegistrar or the cast throws.
         */
        @Override // android.webkit.DownloadListener
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ((ProxyApiRegistrar) this.owner.registrar).runOnMainThread(new DownloadRunnable(this, url, userAgent, contentDisposition, mimetype, contentLength));
        }
    }
}
