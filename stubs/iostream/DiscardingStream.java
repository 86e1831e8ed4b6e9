// Stand-in for an I/O utility library's output stream that drops every byte.
package iostream;

import java.io.OutputStream;

public final class DiscardingStream extends OutputStream {
    public static final DiscardingStream INSTANCE = new DiscardingStream();

    @Override
    public void write(int b) {
    }
}
