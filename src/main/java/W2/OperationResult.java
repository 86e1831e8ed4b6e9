package W2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Where a database operation's outcome goes: a value, or an error code with its details.
 */
public interface OperationResult {
    void success(Serializable value);

    void error(String code, HashMap<?, ?> details);
}
