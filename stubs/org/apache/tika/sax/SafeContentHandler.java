// Stand-in for the content-parsing library's org.apache.tika.sax.SafeContentHandler (its Output and synthetic members only).
package org.apache.tika.sax;

import org.xml.sax.SAXException;

public class SafeContentHandler {
    public interface Output {
        void write(char[] ch, int start, int length) throws SAXException;
    }

    public static void a(SafeContentHandler handler, char[] ch, int start, int length) throws SAXException {}

    public static void b(SafeContentHandler handler, char[] ch, int start, int length) throws SAXException {}
}
