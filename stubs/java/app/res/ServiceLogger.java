// Stand-in for a measurement logger (library internal named only by app/res/DelayedTask.java)
package app.res;

public class ServiceLogger {
    public final LogChannel errors = new LogChannel(android.util.Log.ERROR);
}
