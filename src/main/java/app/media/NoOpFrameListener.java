package app.media;

import android.media.MediaFormat;

import mediaformat.WebViewRequest;

/**
 * Default frame listener for the sink; every callback is ignored.
 */
public final class NoOpFrameListener implements FrameListener {
    @Override
    public final void onFrameRendered(long presentationTimeUs, long releaseTimeNs, WebViewRequest request, MediaFormat format) {
    }
}
