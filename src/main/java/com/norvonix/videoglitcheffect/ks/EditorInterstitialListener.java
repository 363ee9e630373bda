/*
 * Interstitial listener that acts only when the ad closes: it calls onAdFinished, so the activity
 * navigates per selectedFunction, and it ignores load events.
 */
package com.norvonix.videoglitcheffect.ks;

import com.google.android.gms.ads.AdListener;

class EditorInterstitialListener extends AdListener {
    final VideoEditActivity activity;

    EditorInterstitialListener(VideoEditActivity activity) {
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
