/*
 * Share button on the preview screen. It passes the app name string and AppHelper.selectedPath to
 * the preview activity's shareVideo, so selectedPath must be set before the tap.
 */
package app.res;

import android.view.View;

import com.norvonix.videoglitcheffect.ks.AppHelper;
import com.norvonix.videoglitcheffect.ks.PreviewActivity;
import com.norvonix.videoglitcheffect.ks.R;

public class ShareClickListener implements View.OnClickListener {

    public ShareClickListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        previewActivity.shareVideo(previewActivity.getResources().getString(R.string.app_name), AppHelper.selectedPath);
    }
}
