// Stand-in for an I/O utility library's function giving the stream a threshold stream writes to.
package iofunction;

import iostream.ThresholdStream;
import java.io.IOException;

public interface StreamSupplier {
    Object streamFor(ThresholdStream stream) throws IOException;
}
