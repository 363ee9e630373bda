// Stand-in for a task host and its callback (library internal named only by app/res/TaskRunnable.java)
package app.res;

public interface TaskHost {
    interface Callback {
        void invoke();
    }
}
