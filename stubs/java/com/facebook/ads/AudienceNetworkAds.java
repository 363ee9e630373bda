// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network SDK). The stand-in
// needs no set-up and runs no separate ads process.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    /** Whether this process is the ads process; the stand-in has none, so it never is. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
