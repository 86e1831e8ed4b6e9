// Stand-in for the Flutter engine's MethodChannel.Result.
package pigeon;

public interface PigeonResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
