/*
 * Confirm handler for saving: it stops the preview player, then exports. With AppHelper.addedtext
 * empty, the current video goes straight to processVideo; otherwise saveVideoWithText burns the
 * text in first. Both branches dismiss the dialog.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

class SaveConfirmClickListener implements View.OnClickListener {
    final VideoEditActivity activity;
    final Dialog dialog;

    SaveConfirmClickListener(VideoEditActivity activity, Dialog d) {
        this.activity = activity;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (AppHelper.addedtext.equalsIgnoreCase("")) {
            activity.mMediaPlayer.stop();
            this.activity.processVideo(AppHelper.selectedPath);
            dialog.dismiss();
        } else {
            activity.mMediaPlayer.stop();
            this.activity.saveVideoWithText();
            dialog.dismiss();
        }
    }
}
