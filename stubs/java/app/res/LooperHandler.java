// Stand-in for a handler bound to a given looper (library internal named only by app/res/DelayedTask.java)
package app.res;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
