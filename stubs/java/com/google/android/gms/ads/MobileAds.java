// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK). The stand-in ads need
// no set-up, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
