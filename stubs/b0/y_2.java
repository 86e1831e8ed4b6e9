// Stand-in for the media library's track group (obfuscated): its length.
package b0;

public class y_2 {
    public int a;
}
