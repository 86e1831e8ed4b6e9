// Stand-in for the media3 player implementation (obfuscated name i0.B_2): called members only.
package i0;

public class B_2 extends b0.d_2 {
    public b0.u_2 playbackParameters;
    public int repeatMode;
    public long positionMs;

    public void N(b0.u_2 playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public long w() {
        return positionMs;
    }

    public void O(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int n() {
        return 0;
    }

    @Override
    public void t(long positionMs, boolean flag, int itemIndex) {
        this.positionMs = positionMs;
    }
}
