/*
 * Fills a native ad layout when an ad finishes loading and shows it in the activity's ad
 * container. The loaded ad is stored on the activity and given a video lifecycle callback. The
 * inflated view's asset slots are registered and filled from the ad's fields, and the view is then
 * attached to the ad before it replaces whatever the container held.
 */
package app.res;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norvonix.videoglitcheffect.ks.R;
import com.norvonix.videoglitcheffect.ks.SettingsActivity;
import com.norvonix.videoglitcheffect.ks.VideoEndCallback;

public class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingsActivity activity;
    public NativeAdBinder(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout = this.activity.findViewById(R.id.native_ad_layout);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.native_ad_unified, null);
        // Keeps the ad on the activity, overwriting any earlier one.
        this.activity.nativeAd = unifiedNativeAd;
        unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback(this.activity));
        View iconView = unifiedNativeAdView.findViewById(R.id.ad_app_icon);
        View headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        View bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        View starsView = unifiedNativeAdView.findViewById(R.id.ad_stars);
        View priceView = unifiedNativeAdView.findViewById(R.id.ad_price);
        View storeView = unifiedNativeAdView.findViewById(R.id.ad_store);
        View advertiserView = unifiedNativeAdView.findViewById(R.id.ad_advertiser);
        View callToActionView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        // Each slot is registered with the ad view so the library knows which view shows which
        // asset; the media view is looked up inline.
        unifiedNativeAdView.setIconView(iconView);
        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setStarRatingView(starsView);
        unifiedNativeAdView.setPriceView(priceView);
        unifiedNativeAdView.setStoreView(storeView);
        unifiedNativeAdView.setAdvertiserView(advertiserView);
        unifiedNativeAdView.setCallToActionView(callToActionView);
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) bodyView).setText(unifiedNativeAd.getBody());
        ((Button) callToActionView).setText(unifiedNativeAd.getCallToAction());
        // Headline, body and call to action are set without null checks, while the optional assets
        // below each hide their view when absent.
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        // A missing icon uses GONE, which frees its space, while the other optional views use
        // INVISIBLE, which keeps their space.
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(icon.getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            starsView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starsView).setRating(unifiedNativeAd.getStarRating().floatValue());
            starsView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }
        // These fixed settings run after the checks above and override them: body, store and price
        // always end GONE, and stars and advertiser always end VISIBLE, even when the ad gave no
        // value for them.
        bodyView.setVisibility(View.GONE);
        starsView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        // Registers the ad with its view only after all assets are in place.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first means each load leaves only the newest ad in the container.
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdView);
    }
}
