// Stand-in for a renamed outside class (origin not shown in the files): a value type of VideoEventListener.
package b0;

public class VideoInfo {
}
