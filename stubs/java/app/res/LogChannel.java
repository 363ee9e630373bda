// Stand-in for a measurement log channel (library internal named only by app/res/DelayedTask.java)
package app.res;

import android.util.Log;

public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public final void log(String message, Object value) {
        Log.println(this.priority, "Measurement", message + ": " + value);
    }
}
