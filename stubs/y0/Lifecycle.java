// Stand-in for a renamed outside class (origin not shown in the files): a triggered flag.
package y0;

public class Lifecycle {
    public boolean triggered;
}
