/*
 * Home button on the preview screen. It finishes the preview activity, and when
 * HomeActivity.isMywork is set it first finishes the activity held in MyWorkActivity.instance.
 */
package app.res;

import android.view.View;

import com.norvonix.videoglitcheffect.ks.HomeActivity;
import com.norvonix.videoglitcheffect.ks.MyWorkActivity;
import com.norvonix.videoglitcheffect.ks.PreviewActivity;

public class HomeClickListener implements View.OnClickListener {

    public HomeClickListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        // MyWorkActivity.instance must be non-null whenever isMywork is true, or this line throws.
        if (HomeActivity.isMywork) {
            MyWorkActivity.instance.finish();
        }

        previewActivity.finish();
    }
}
