// Stand-in for a renamed outside class (origin not shown in the files): passes a value from input to output.
package forwarding;

public class ValueForwarder {
    public Output output;
    public Input input;

    public interface Output {
        void deliver(Object value);
    }

    public interface Input {
        Object read();
    }
}
