package app.media;

import android.media.MediaFormat;

import app.common.WebViewRequest;

/**
 * Default frame listener for the sink; every callback is ignored.
 */
public final class NoOpFrameListener implements FrameMetadataListener {
    @Override
    public final void onFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, WebViewRequest request, MediaFormat format) {
    }
}
