// Stand-in for a library progress sample: a type only.
package app.common;

public class ProgressSample {
}
