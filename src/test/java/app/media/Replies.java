package app.media;

import java.util.ArrayList;
import java.util.List;

import pigeon.PigeonResult;
import pigeon.StreamChannel;

/** Plays the Flutter side of a method result or an event stream: keeps what it receives. */
public final class Replies implements PigeonResult, StreamChannel.Handler.Sink {
    public final List<Object> got = new ArrayList<>();

    public void success(Object result) {
        got.add(result);
    }

    public void error(String code, String message, Object details) {
        got.add(code + ": " + message);
    }

    public void notImplemented() {
        got.add("notImplemented");
    }
}
