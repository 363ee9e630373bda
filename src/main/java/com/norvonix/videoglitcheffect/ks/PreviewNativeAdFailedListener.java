/*
 * Ad listener that, when a native ad fails to load, writes one error line to the log and leaves
 * the screen unchanged.
 */
package com.norvonix.videoglitcheffect.ks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class PreviewNativeAdFailedListener extends AdListener {

    PreviewNativeAdFailedListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Unified Native:", "Failed to load native ad!");
    }
}
