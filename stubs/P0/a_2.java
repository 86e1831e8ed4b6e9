// Stand-in for the media library's decoder input buffer (obfuscated): its data buffer.
package P0;

import java.nio.ByteBuffer;

public class a_2 {
    public ByteBuffer d;
}
