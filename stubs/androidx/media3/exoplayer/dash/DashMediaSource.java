// Stand-in for the media library's DashMediaSource: its obfuscated members the app calls.
package androidx.media3.exoplayer.dash;

import java.io.IOException;

public class DashMediaSource {
    public IOException C;

    public void D(boolean scheduleRefresh) {}

    public void F() {}
}
