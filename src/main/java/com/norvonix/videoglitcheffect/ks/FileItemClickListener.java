/*
 * Forwards taps on the work grid to MyWorkActivity: the tapped file's path goes into
 * AppHelper.selectedPath, then finishOrPreview opens the preview screen.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

import com.norvonix.videoglitcheffect.ks.classes.RecyclerItemClickListener;

class FileItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final MyWorkActivity outerActivity;

    /**
     * Constructor to instantiate a {@link FileItemClickListener}
     *
     * @param activity {@link MyWorkActivity} instance
     */
    FileItemClickListener(MyWorkActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        AppHelper.selectedPath=MyWorkActivity.array_string_mywork.get(position);
        // Cleared first so finishOrPreview starts the preview instead of finishing; onBackPressed
        // sets it back to true.
        outerActivity.isBack=false;
        outerActivity.finishOrPreview();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
