// Stand-in for the media library's load event info: a type only.
package app.loading;

public class LoadInfo {
}
