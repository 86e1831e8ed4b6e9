// Stand-in for a renamed outside class (origin not shown in the files): a container item type.
package z;

public class Container {
    public static class Item {
    }
}
