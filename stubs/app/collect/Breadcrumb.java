// Stand-in for a renamed outside class (origin not shown in the files): passed to the streaming-media sender task, not stored.
package app.collect;

public class Breadcrumb {
}
