// Stand-in for the media library's RTSP message channel (obfuscated): its closed flag, listener and sender.
package androidx.media3.exoplayer.rtsp;

import java.io.OutputStream;

public class g_2 {
    public boolean f;
    public d_2.b_2 a;

    public static class e_2 {
        public OutputStream a;
        public g_2 this$0;
    }
}
