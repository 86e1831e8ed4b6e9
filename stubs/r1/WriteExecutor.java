// Stand-in for the AndroidX profile installer's executor (renamed): runs each task at once.
package r1;

import java.util.concurrent.Executor;

public class WriteExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
