/*
 * Base for delayed work posted to the main thread through one Handler shared by all instances;
 * schedule() replaces any pending post and cancel() removes it.
 */
package app.res;

import android.os.Handler;

public abstract class DelayedTask {
    public static volatile Handler mainHandler;
    public final Runnable postTask;
    public final ServiceContext component;
    public volatile long scheduledAt;

    public DelayedTask(ServiceContext component) {
        NullChecks.checkNotNull(component);
        this.component = component;
        this.postTask = new DelayedTaskRunnable(this, component);
    }

    public final void schedule(long delay) {
        cancel();
        // A negative delay only cancels, so scheduledAt stays 0.
        if (delay >= 0) {
            this.scheduledAt = component.getClock().currentTimeMillis();
            if (getHandler().postDelayed(this.postTask, delay)) {
                return;
            }
            this.component.getLogger().errors.log("Failed to schedule delayed post. time", Long.valueOf(delay));
        }
    }

    public abstract void run();

    public final void cancel() {
        this.scheduledAt = 0;
        getHandler().removeCallbacks(this.postTask);
    }

    /**
     * Lazily creates the shared Handler on the context's main looper, double-checked under the
     * class lock; the volatile field lets the unlocked read see a fully built Handler.
     */
    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(this.component.getContext().getMainLooper());
            }
        }
        return mainHandler;
    }
}
