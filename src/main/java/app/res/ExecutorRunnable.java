/*
 * Runnable that, when run, hands the wrapped task to the shared background executor, where the
 * dispatcher dispatches it.
 */
package app.res;

public final class ExecutorRunnable implements Runnable {

    public final TaskDispatcher dispatcher;
    public final Runnable task;

    public ExecutorRunnable(TaskDispatcher dispatcher, Runnable runnable) {
        this.dispatcher = dispatcher;
        this.task = runnable;
    }

    @Override
    public final void run() {
        TaskDispatcher dispatcher = this.dispatcher;
        Runnable runnable = this.task;
        SharedExecutors.background.execute(() -> dispatcher.dispatch(runnable));
    }
}
