// Stand-in for one of the media library's container extractors.
package container;

import extractor.Extractor;

public final class ContainerExtractor implements Extractor {
}
