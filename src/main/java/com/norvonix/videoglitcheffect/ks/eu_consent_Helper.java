package com.norvonix.videoglitcheffect.ks;

/**
 * Ad unit ids, filled at start by FireBaseInitializeApp from the native library's code, and the
 * in-app product id of the remove-ads purchase.
 */
public class eu_consent_Helper {

    public static String firstValue;
    /** Banner ad unit id. */
    public static String bannerAdUnitId;
    /** Interstitial ad unit id. */
    public static String interstitialAdUnitId;
    /** Native ad unit id. */
    public static String nativeAdUnitId;
    /** Exit screen ad unit id. */
    public static String exitAdUnitId;

    /**
     * The home screen's purchase checks compare against this product id, which has to match the
     * store listing.
     */
    public static final String remove_ads_sku = "ad.free_remove.ads";
}
