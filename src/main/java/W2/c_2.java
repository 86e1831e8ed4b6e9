package W2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Where a database operation's outcome goes: a value, or an error code with its details.
 */
public interface c_2 {
    void a(Serializable value);

    void c(String code, HashMap<?, ?> details);
}
