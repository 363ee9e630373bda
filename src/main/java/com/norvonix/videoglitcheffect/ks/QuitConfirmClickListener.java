/*
 * Confirm handler for quitting. Unless the REMOVE_ADS flag in FastSave is set, a loaded
 * interstitial is shown and navigation is left to that ad's close listener. In every other case
 * onAdFinished runs at once, so the activity navigates per selectedFunction.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

class QuitConfirmClickListener implements View.OnClickListener {
    final VideoEditActivity activity;

    QuitConfirmClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (activity.interstitialAd != null) {
                if (activity.interstitialAd.isLoaded()) {
                    activity.interstitialAd.show();
                } else {
                    VideoEditActivity.onAdFinished(this.activity);
                }
            } else {
                VideoEditActivity.onAdFinished(activity);
            }
        } else {
            VideoEditActivity.onAdFinished(activity);
        }
    }
}
