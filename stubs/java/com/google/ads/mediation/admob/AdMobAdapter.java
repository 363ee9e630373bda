// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK mediation
// adapter). The app only names the class, as the key of its network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
