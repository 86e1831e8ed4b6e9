// Stand-in for a renamed outside class (origin not shown in the files): a lock with a prepare step.
package r0;

public class Guard {
    public final Object lock = new Object();

    public void prepare() {
    }
}
