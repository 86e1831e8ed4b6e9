/*
 * Frame metadata listener that ignores every callback; DefaultVideoSink uses it until setListener
 * supplies another.
 */
package app.media;

import android.media.MediaFormat;

import app.common.Format;

public final class NoOpFrameListener implements FrameMetadataListener {
    @Override
    public final void onFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
    }
}
