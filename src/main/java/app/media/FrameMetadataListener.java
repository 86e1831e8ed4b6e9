/*
 * Callback that receives a frame's presentation time, release time and formats.
 */
package app.media;

import android.media.MediaFormat;

public interface FrameMetadataListener {
    void onFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, app.common.Format format, MediaFormat mediaFormat);
}
