/*
 * Fills the activity's native ad container when an ad arrives. It inflates the unified ad layout,
 * lets the activity bind the ad's assets to it, then puts it in place.
 */
package com.norvonix.videoglitcheffect.ks;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class PreviewNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    PreviewNativeAdLoadedListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        FrameLayout frameLayout = previewActivity.findViewById(R.id.native_ad_layout);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) previewActivity.getLayoutInflater()
                .inflate(R.layout.native_ad_unified, null);
        previewActivity.populateNativeAd(nativeAd, adView);
        // Removing old children first keeps a single ad view in the container across loads.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
