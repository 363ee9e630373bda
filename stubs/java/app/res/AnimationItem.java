// Stand-in for a push-down click animation library (not served): one view that shrinks while pressed and
// grows back on release, then gets its click.
package app.res;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimationItem {

    public static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public final View view;
    /** 0: pressing scales the view to startScale; 1: it becomes endScale dp narrower (see ViewLayoutListener). */
    public int state;
    public float startScale = 0.97f;
    public float endScale = 2.0f;
    /** The scale while pressed; in state 1 worked out from the view's width once it is laid out. */
    float pressedScale = 0.97f;
    private long delay;
    private long duration;
    private TimeInterpolator enterInterpolator = interpolator;
    private TimeInterpolator exitInterpolator = interpolator;

    public AnimationItem(View view) {
        this.view = view;
    }

    public static AnimationGroup of(View... views) {
        AnimationGroup group = new AnimationGroup();
        for (View view : views) {
            group.items.add(new AnimationItem(view));
        }
        return group;
    }

    /** Wait before growing back after release. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnterInterpolator(TimeInterpolator enterInterpolator) {
        this.enterInterpolator = enterInterpolator;
    }

    public void setExitInterpolator(TimeInterpolator exitInterpolator) {
        this.exitInterpolator = exitInterpolator;
    }

    /** The listener gets the view's click; touches animate the press. */
    @SuppressLint("ClickableViewAccessibility")
    public void setEndListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        float scale = state == 0 ? startScale : pressedScale;
                        v.animate().scaleX(scale).scaleY(scale).setStartDelay(0).setDuration(duration)
                                .setInterpolator(enterInterpolator);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setStartDelay(delay).setDuration(duration)
                                .setInterpolator(exitInterpolator);
                        break;
                }
                // the view still handles the touch, so its click fires as usual
                return false;
            }
        });
    }
}
