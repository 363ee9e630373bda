// Stand-in for a measurement service context (library internal named only by app/res/DelayedTask.java)
package app.res;

import android.content.Context;

public interface ServiceContext {
    Clock getClock();

    ServiceLogger getLogger();

    Context getContext();
}
