/*
 * Ad listener for the interstitial that onBackPressed shows. Closing the ad finishes the settings
 * activity, while a failed load, a finished load and opening need no action here.
 */
package com.norvonix.videoglitcheffect.ks;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener
{
    final SettingsActivity activity;
    InterstitialCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.finish();
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

}
