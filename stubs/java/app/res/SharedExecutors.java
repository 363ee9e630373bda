// Stand-in for a library's shared executors (library internal named only by app/res/ExecutorRunnable.java)
package app.res;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SharedExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private SharedExecutors() {
    }
}
