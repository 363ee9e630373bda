// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK native ad loader). No
// network: a load hands a placeholder UnifiedNativeAd to the loaded listener, posted on the main
// looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

    AdLoader(Builder builder) {
        this.loadedListener = builder.loadedListener;
    }

    /**
     * Every load in this stub succeeds and hands over a new placeholder ad, with no network
     * request; the SDK fetches an ad and can fail.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedListener != null) {
                    loadedListener.onUnifiedNativeAdLoaded(new PlaceholderNativeAd());
                }
            }
        });
    }

    public static final class Builder {

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * The listener is dropped here, so it never hears of a load or a failure, unlike the SDK,
         * which calls it when a load fails.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The placeholder native ad: plain texts, a grey icon, no price or store, no video. */
    private static final class PlaceholderNativeAd extends UnifiedNativeAd {

        private final VideoController videoController = new VideoController();
        private final NativeAd.Image icon = new NativeAd.Image() {
            private final Drawable drawable = new ColorDrawable(Color.LTGRAY);

            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "This is a placeholder ad.";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return 4.0;
        }

        @Override
        public String getAdvertiser() {
            return "Test advertiser";
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }

        @Override
        public void destroy() {
            // nothing is held by the placeholder
        }
    }
}
