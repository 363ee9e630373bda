package com.norvonix.videoglitcheffect.ks;

import android.view.View;

/**
 * Asks for confirmation before the video is deleted.
 */
class PreviewActivity$6 implements View.OnClickListener {

    PreviewActivity$6(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        previewActivity.openSaveDeleteQuitDialog();
    }
}
