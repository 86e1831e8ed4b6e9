// Stand-in for the Flutter engine's MethodCall.
package pigeon;

import java.util.Map;

public final class PigeonArguments {
    public final String method;
    public final Object arguments;

    public PigeonArguments(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Unlike Flutter's MethodCall, a JSONObject argument also throws here.
        throw new ClassCastException();
    }
}
