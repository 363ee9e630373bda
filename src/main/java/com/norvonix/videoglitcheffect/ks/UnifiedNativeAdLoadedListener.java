/*
 * Puts a loaded native ad on screen: it inflates native_ad_unified and lets the settings activity
 * fill it and keep the ad. It then swaps the new view into the native_ad_layout frame.
 */
package com.norvonix.videoglitcheffect.ks;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

//google admob unified native ad listener....
class UnifiedNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
    final SettingsActivity activity;
    UnifiedNativeAdLoadedListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        FrameLayout frameLayout =
                activity.findViewById(R.id.native_ad_layout);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.native_ad_unified, null);
        activity.populateUnifiedNativeAdView(unifiedNativeAd, adView);
        // Clearing first keeps a single ad view in the frame when a later resume loads another ad.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
