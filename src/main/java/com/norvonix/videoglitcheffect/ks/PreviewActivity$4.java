package com.norvonix.videoglitcheffect.ks;

import android.view.View;

/**
 * Shares the video at AppHelper.selectedPath, using the app name as the title.
 */
class PreviewActivity$4 implements View.OnClickListener {

    PreviewActivity$4(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        previewActivity.shareVideo(previewActivity.getResources().getString(R.string.app_name), AppHelper.selectedPath);
    }
}
