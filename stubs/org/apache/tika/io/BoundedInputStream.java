// Stand-in for the content-parsing library's org.apache.tika.io.BoundedInputStream: a type only (an empty stream).
package org.apache.tika.io;

import java.io.InputStream;

public class BoundedInputStream extends InputStream {
    @Override
    public int read() {
        return -1;
    }
}
