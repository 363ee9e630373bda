/*
 * Click handler that deletes the file at AppHelper.selectedPath if it exists, then closes the
 * dialog and finishes the activity it was built with.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class DeleteConfirmClickListener implements View.OnClickListener {

    DeleteConfirmClickListener(PreviewActivity previewActivity, Dialog dialog) {
        this.previewActivity = previewActivity;
        this.dialog = dialog;
    }

    final PreviewActivity previewActivity;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        File file = new File(AppHelper.selectedPath);
        if (file.exists()) {
            file.delete();
        }
        // Dismissing before finish closes the dialog while the activity that owns its window is
        // still alive.
        dialog.dismiss();
        previewActivity.finish();

    }
}
