package com.norvonix.videoglitcheffect.ks;

import android.view.View;

/**
 * Home also closes MyWorkActivity when the preview was opened from the work list.
 */
class PreviewActivity$5 implements View.OnClickListener {

    PreviewActivity$5(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        if (HomeActivity.isMywork) {
            MyWorkActivity.myWorkActivity.finish();
        }

        previewActivity.finish();
    }
}
