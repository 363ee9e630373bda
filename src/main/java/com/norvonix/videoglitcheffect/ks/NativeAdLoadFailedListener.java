/*
 * Ad listener for the native ad loader that only logs an error when the native ad fails to load,
 * leaving the layout unchanged.
 */
package com.norvonix.videoglitcheffect.ks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

//native add failed listener
class NativeAdLoadFailedListener extends AdListener {
    final SettingsActivity activity;
    NativeAdLoadFailedListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Unified Native:", "Failed to load native ad!");
    }
}
