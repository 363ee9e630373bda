// Stand-in for a task dispatcher (library internal named only by app/res/ExecutorRunnable.java)
package app.res;

public interface TaskDispatcher {
    void dispatch(Runnable runnable);
}
