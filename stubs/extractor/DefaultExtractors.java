// Stand-in for the media library's default extractors factory and its extension loader.
package extractor;

import java.lang.reflect.Constructor;

public final class DefaultExtractors {
    public static final class ExtensionLoader {
        public interface ConstructorSupplier {
            Constructor<? extends Extractor> getConstructor() throws Exception;
        }
    }
}
