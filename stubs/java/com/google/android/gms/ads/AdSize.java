// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK): a banner size; the stand-in
// keeps only the height in dp, as its placeholder banner fills the width it is given.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }

    /**
     * Anchored adaptive banner for that width; the stand-in gives it the standard banner height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        return new AdSize(BANNER.height);
    }
}
