// Stand-in for an I/O utility library's threshold output stream.
package iostream;

public class ThresholdStream {
}
