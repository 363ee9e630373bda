package com.norvonix.videoglitcheffect.ks;

import android.view.View;

/**
 * Save button handler; it opens the save confirmation dialog.
 */
class VideoEditActivity$1 implements View.OnClickListener {
    final VideoEditActivity activity;

    VideoEditActivity$1(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSaveDeleteQuitDialog();
    }
}
