// Stand-in for a renamed outside class (origin not shown in the files): processes one entry.
package V2;

public class Processor {
    public void process(W2.Entry entry) {
    }
}
