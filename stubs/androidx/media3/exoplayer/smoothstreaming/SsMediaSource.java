// Stand-in for the media library's SsMediaSource: its obfuscated member the app calls.
package androidx.media3.exoplayer.smoothstreaming;

public class SsMediaSource {
    public void A() {}
}
