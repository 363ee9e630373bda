package com.norvonix.videoglitcheffect.ks;

import com.google.android.gms.ads.AdListener;

/**
 * Only closing the ad advances navigation; load results are ignored.
 */
class VideoEditActivity$13 extends AdListener {
    final VideoEditActivity activity;

    VideoEditActivity$13(VideoEditActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        VideoEditActivity.onAdFinished(this.activity);
    }
}
