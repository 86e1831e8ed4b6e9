// Stand-in for a renamed outside class (origin not shown in the files): a value type passed to Lifecycle.handle.
package app.parser;

public class IndexMap {
}
