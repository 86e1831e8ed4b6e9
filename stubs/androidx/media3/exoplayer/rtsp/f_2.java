// Stand-in for the media library's RTSP client (obfuscated): its synthetic member the app calls.
package androidx.media3.exoplayer.rtsp;

public class f_2 {
    public static void x(f_2 client) {}
}
