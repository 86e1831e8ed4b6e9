// Stand-in for a renamed outside class (origin not shown in the files): one step with its action.
package V2;

public class Step {
    public Runnable action;
}
