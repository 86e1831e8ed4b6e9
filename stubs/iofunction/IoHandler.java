// Stand-in for a second I/O utility library callback that takes one value and may throw IOException.
package iofunction;

import java.io.IOException;

public interface IoHandler {
    void accept(Object input) throws IOException;
}
