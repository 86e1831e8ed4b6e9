/*
 * Checks that each factory's createExtractors call returns a new one-element array holding a new
 * extractor of the expected class, so no call shares an array or an extractor with another.
 */
package app.dispatch;

import static org.junit.Assert.*;

import app.formats.PrimaryStreamExtractor;
import app.formats.StreamExtractor;
import app.webview.WebViewCallbacks;
import container.ContainerExtractor;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import org.junit.Test;

public class ExtractorFactoryTest {
    private static Extractor only(ExtractorsFactory factory, Class<?> type) {
        Extractor[] first = factory.createExtractors();
        Extractor[] second = factory.createExtractors();
        assertEquals(1, first.length);
        assertTrue(type.isInstance(first[0]));
        // Both identity checks guard against a cached array or a reused extractor between calls.
        assertNotSame(first, second);
        assertNotSame(first[0], second[0]);
        return first[0];
    }

    @Test
    public void eachFactoryGivesNewExtractors() {
        // ChannelDispatcher kinds 28 and 0 give different extractor classes.
        only(new ChannelDispatcher(28), PrimaryStreamExtractor.class);
        only(new ChannelDispatcher(0), StreamExtractor.class);
        only(new WebViewCallbacks(1), ContainerExtractor.class);
    }
}
