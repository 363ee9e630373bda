package app.res;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norvonix.videoglitcheffect.ks.R;
import com.norvonix.videoglitcheffect.ks.SettingsActivity;
import com.norvonix.videoglitcheffect.ks.VideoEndCallback;

/**
 * Fills the unified native ad layout from a loaded ad and puts it into the activity's
 * native_ad_layout container.
 */
public class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingsActivity activity;
    public NativeAdBinder(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAdLoader) {
        UnifiedNativeAd loadedAd = nativeAdLoader;
        FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.native_ad_layout);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.native_ad_unified, null);
        // The activity keeps this ad so it can still be reached after this callback returns.
        this.activity.nativeAd = loadedAd;
        nativeAdLoader.getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback(this.activity));
        View iconView = unifiedNativeAdView.findViewById(R.id.ad_app_icon);
        View headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        View bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        View starsView = unifiedNativeAdView.findViewById(R.id.ad_stars);
        View priceView = unifiedNativeAdView.findViewById(R.id.ad_price);
        View storeView = unifiedNativeAdView.findViewById(R.id.ad_store);
        View advertiserView = unifiedNativeAdView.findViewById(R.id.ad_advertiser);
        View callToActionView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setIconView(iconView);
        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setStarRatingView(starsView);
        unifiedNativeAdView.setPriceView(priceView);
        unifiedNativeAdView.setStoreView(storeView);
        unifiedNativeAdView.setAdvertiserView(advertiserView);
        unifiedNativeAdView.setCallToActionView(callToActionView);
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
        ((TextView) headlineView).setText(nativeAdLoader.getHeadline());
        ((TextView) bodyView).setText(nativeAdLoader.getBody());
        ((Button) callToActionView).setText(nativeAdLoader.getCallToAction());
        NativeAd.Image icon = loadedAd.getIcon();
        if (icon == null) {
            // In this method 8 is View.GONE, 4 is View.INVISIBLE and 0 is View.VISIBLE.
            iconView.setVisibility(8);
        } else {
            ((ImageView) iconView).setImageDrawable(icon.getDrawable());
            iconView.setVisibility(0);
        }
        if (nativeAdLoader.getPrice() == null) {
            priceView.setVisibility(4);
        } else {
            priceView.setVisibility(0);
            ((TextView) priceView).setText(nativeAdLoader.getPrice());
        }
        if (nativeAdLoader.getStore() == null) {
            storeView.setVisibility(4);
        } else {
            storeView.setVisibility(0);
            ((TextView) storeView).setText(nativeAdLoader.getStore());
        }
        if (nativeAdLoader.getStarRating() == null) {
            starsView.setVisibility(4);
        } else {
            ((RatingBar) starsView).setRating(nativeAdLoader.getStarRating().floatValue());
            starsView.setVisibility(0);
        }
        if (nativeAdLoader.getAdvertiser() == null) {
            advertiserView.setVisibility(4);
        } else {
            ((TextView) advertiserView).setText(nativeAdLoader.getAdvertiser());
            advertiserView.setVisibility(0);
        }
        // These calls override the per-field choices above. Body, store and price end up gone, and
        // stars and advertiser end up visible whether or not their values were null.
        bodyView.setVisibility(8);
        starsView.setVisibility(0);
        advertiserView.setVisibility(0);
        storeView.setVisibility(8);
        priceView.setVisibility(8);
        // The ad is set only after every asset view has been registered above.
        unifiedNativeAdView.setNativeAd(loadedAd);
        // Clearing first leaves exactly one ad view in the container when ads load more than once.
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdView);
    }
}
