/*
 * Receives Mp4Composer export callbacks and posts each handled one with runOnUiThread, since
 * dialogs and toasts need the UI thread. On success it closes the wait dialog and sets
 * selectedFunction to 2, so navigation opens the preview, then shows the interstitial or navigates
 * at once. On failure it closes the dialog and shows a toast. Progress and cancel are ignored.
 */
package com.norvonix.videoglitcheffect.ks;

import android.widget.Toast;

import com.marvhong.videoeffect.composer.Mp4Composer;

class ExportListener implements Mp4Composer.Listener {
    final VideoEditActivity activity;

    ExportListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCompleted() {
        this.activity.runOnUiThread(() -> {
            activity.localDialog.dismiss();
            this.activity.selectedFunction = 2;
            VideoEditActivity.showInterstitialThenNavigate(this.activity);
        });
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onFailed(Exception e) {
        this.activity.runOnUiThread(() -> {
            activity.localDialog.dismiss();
            Toast.makeText(this.activity, "Failed", Toast.LENGTH_SHORT).show();
        });
    }
}
