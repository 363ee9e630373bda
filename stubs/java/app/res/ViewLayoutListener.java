// Stand-in for a push-down click animation library (not served): once the item's view has a width, works
// out the pressed scale that makes it endScale dp narrower, then stops listening.
package app.res;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AnimationItem item;

    public ViewLayoutListener(AnimationItem item) {
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        View view = item.view;
        int width = view.getWidth();
        if (width > 0) {
            float shrink = item.endScale * view.getResources().getDisplayMetrics().density;
            item.pressedScale = Math.max(0f, (width - shrink) / width);
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
