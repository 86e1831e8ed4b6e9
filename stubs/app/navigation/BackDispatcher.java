// Stand-in for the AndroidX back-press dispatcher (renamed): a type only.
package app.navigation;

public class BackDispatcher {
}
