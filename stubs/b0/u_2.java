// Stand-in for the media3 playback parameters (obfuscated name b0.u_2): called members only.
package b0;

public final class u_2 {
    public final float speed;

    public u_2(float speed) {
        this.speed = speed;
    }
}
