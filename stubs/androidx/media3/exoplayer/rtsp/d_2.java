// Stand-in for the media library's RTSP client (obfuscated): its message listener, told when sending fails.
package androidx.media3.exoplayer.rtsp;

public class d_2 {
    public static class b_2 {
        public void onSendingFailed(Exception e) {}
    }
}
