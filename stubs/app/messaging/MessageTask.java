// Stand-in for a renamed outside class (origin not shown in the files): a text message with its callback.
package app.messaging;

public class MessageTask {
    public Callback callback;

    public interface Callback {
        void onMessage(MessageTask task, String text);
    }
}
