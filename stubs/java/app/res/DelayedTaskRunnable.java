// Stand-in for the runnable a DelayedTask posts (library internal named only by app/res/DelayedTask.java)
package app.res;

public final class DelayedTaskRunnable implements Runnable {
    public final DelayedTask task;

    public DelayedTaskRunnable(DelayedTask task, ServiceContext component) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The post has fired, so nothing is pending any more.
        this.task.scheduledAt = 0;
        this.task.run();
    }
}
