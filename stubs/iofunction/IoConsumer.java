// Stand-in for an I/O utility library's consumer that may throw IOException.
package iofunction;

import java.io.IOException;

public interface IoConsumer {
    void accept(Object input) throws IOException;
}
