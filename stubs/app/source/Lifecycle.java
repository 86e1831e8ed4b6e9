// Stand-in for a renamed outside class (origin not shown in the files): a lifecycle with a change callback.
package app.source;

import app.parser.IndexMap;

public class Lifecycle {
    public boolean released;
    public LifecycleHost.Callback callback;

    public void handle(IndexMap map) {
    }
}
