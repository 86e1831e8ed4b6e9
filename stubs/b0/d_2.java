// Stand-in for the media3 base player (obfuscated name b0.d_2): called members only.
package b0;

public abstract class d_2 {
    // Seeks to positionMs in the item at itemIndex.
    public abstract void t(long positionMs, boolean flag, int itemIndex);
}
