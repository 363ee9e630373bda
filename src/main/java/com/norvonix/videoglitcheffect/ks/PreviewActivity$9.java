package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the delete dialog. It closes the dialog and leaves the file alone.
 */
class PreviewActivity$9 implements View.OnClickListener {

    PreviewActivity$9(PreviewActivity previewActivity, Dialog dialog) {
        this.previewActivity = previewActivity;
        this.dialog = dialog;
    }

    final PreviewActivity previewActivity;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
