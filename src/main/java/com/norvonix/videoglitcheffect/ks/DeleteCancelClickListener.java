/*
 * Click handler that closes the dialog it was given and does nothing else, so the video file and
 * the activity stay as they were.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

class DeleteCancelClickListener implements View.OnClickListener {

    DeleteCancelClickListener(PreviewActivity previewActivity, Dialog dialog) {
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
