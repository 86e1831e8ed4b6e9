// Stand-in for a renamed outside class (origin not shown in the files): a video event dispatcher.
package app.media;

public class VideoEventListener {
    public interface Dispatcher {
        void dispatchChange(b0.VideoInfo info);

        void dispatchEvent();
    }
}
