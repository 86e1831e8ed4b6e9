// Stand-in for the content-parsing library's org.apache.tika.pipes.pipesiterator.TotalCounter: a type only.
package org.apache.tika.pipes.pipesiterator;

public interface TotalCounter {
}
