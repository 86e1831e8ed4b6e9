// Stand-in for the media library's extractors factory.
package extractor;

public interface ExtractorsFactory {
    Extractor[] createExtractors();
}
