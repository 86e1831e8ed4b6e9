// Stand-in for the Flutter engine's MessageCodec: in process, values pass through as they are.
package app.messaging;

public interface MessageCodec<T> {
}
