// Stand-in for the media library's media load data: a type only.
package app.loading;

public class LoadEvent {
}
