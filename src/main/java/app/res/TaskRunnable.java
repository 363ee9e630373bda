/*
 * Runnable that invokes the wrapped callback each time it runs, adding no other behaviour.
 */
package app.res;

public final class TaskRunnable implements Runnable {

    public final TaskHost.Callback callback;

    public TaskRunnable(TaskHost.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke();
    }
}
