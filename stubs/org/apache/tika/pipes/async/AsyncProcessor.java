// Stand-in for the content-parsing library's org.apache.tika.pipes.async.AsyncProcessor (internal/synthetic members only).
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    public static void a(AsyncProcessor processor, TotalCounter counter) {}
}
