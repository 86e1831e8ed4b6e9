// Stand-in for a renamed outside class (origin not shown in the files): a value type of V2.Processor.
package W2;

public class Entry {
}
