// Stand-in for the media library's media container extractor.
package extractor;

public interface Extractor {
}
