package app.operation;

import pigeon.PigeonArguments;
import pigeon.PigeonResult;

/**
 * A database request made from a method call: its arguments, and the result it answers.
 */
public final class MethodOperation {
    public final PigeonArguments arguments;
    public final PigeonResult result;

    public MethodOperation(PigeonArguments arguments, PigeonResult result) {
        this.arguments = arguments;
        this.result = result;
    }

    public void success(Object value) {
        result.success(value);
    }

    public void error(String code, String message, Object details) {
        result.error(code, message, details);
    }
}
