/*
 * Cancel handler for a dialog: a click only dismisses the dialog it was given and leaves playback
 * and navigation untouched.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

class QuitCancelClickListener implements View.OnClickListener {
    final VideoEditActivity activity;
    final Dialog dialog;

    QuitCancelClickListener(VideoEditActivity activity, Dialog d) {
        this.activity = activity;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
