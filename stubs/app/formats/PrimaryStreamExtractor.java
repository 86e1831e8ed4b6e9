// Stand-in for one of the media library's stream extractors.
package app.formats;

import extractor.Extractor;

public final class PrimaryStreamExtractor implements Extractor {
}
