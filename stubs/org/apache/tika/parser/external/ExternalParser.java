// Stand-in for the content-parsing library's org.apache.tika.parser.external.ExternalParser (internal/synthetic members only).
package org.apache.tika.parser.external;

import java.io.InputStream;
import org.apache.tika.metadata.Metadata;

public class ExternalParser {
    public static void a(InputStream stream) {}
    public static void b(Process process, InputStream stream) {}
    public static void c(ExternalParser parser, InputStream stream, Metadata metadata) {}
}
