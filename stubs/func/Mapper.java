// Stand-in for the function interface the media library takes from Guava.
package func;

public interface Mapper {
    Object apply(Object input);
}
