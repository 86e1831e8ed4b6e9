// Stand-in for an I/O utility library's function giving the stream a threshold stream writes to.
package iofunction;

import org.apache.commons.io.output.ThresholdingOutputStream;
import java.io.IOException;

public interface StreamSupplier {
    Object streamFor(ThresholdingOutputStream stream) throws IOException;
}
