// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAdView (Google Mobile Ads SDK): the
// container of a native ad layout, which keeps the views registered for each asset. The placeholder
// ads have no media, so the media view and the ad it is given are not kept.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View iconView, headlineView, bodyView, starRatingView, priceView, storeView,
            advertiserView, callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setStarRatingView(View view) {
        this.starRatingView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setPriceView(View view) {
        this.priceView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStoreView(View view) {
        this.storeView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setAdvertiserView(View view) {
        this.advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setMediaView(MediaView mediaView) {
    }

    /**
     * Unlike the SDK, no click or impression handling is tied to the registered views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
