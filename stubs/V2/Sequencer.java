// Stand-in for a renamed outside class (origin not shown in the files): runs steps in turn.
package V2;

public class Sequencer {
    public Step current;
    public Runnable onAdvance;
}
