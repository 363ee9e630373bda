/*
 * Playback, seek tracking, ad display, and the delete and share flows all live here, with helper
 * classes handling clicks and player events for this activity. onCreate binds the views and passes
 * this instance to each listener, which share state with the activity through its public fields
 * and handler. Each onResume decides again from FastSave flags whether the ad area is hidden,
 * filled with a newly loaded native ad, or left alone while consent is requested.
 * AppHelper.selectedPath is the file that is played and deleted.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.appizona.yehiahd.fastsave.FastSave;

import app.res.VideoPreparedListener;
import app.res.VideoCompletionListener;
import app.res.PlayPauseClickListener;
import app.res.ShareClickListener;
import app.res.HomeClickListener;
import app.res.DeleteClickListener;
import lib.BundleUtils;

/**
 * Screen that plays the video at AppHelper.selectedPath, keeps a seek bar and time labels in step
 * with playback, and offers share, home and delete actions, with an optional native ad below.
 */
public class PreviewActivity extends AppCompatActivity {

    public VideoView videoView;
    public ImageView playPauseButton;
    public SeekBar seekBar;
    public TextView startDurationText, endDurationText;
    public LinearLayout shareLayout, homeLayout, deleteLayout;
    public ImageView shareImage, homeImage, deleteImage;
    /**
     * Total video length in milliseconds. seekRunnable compares the playback position against it
     * and shows it as the elapsed label once playback is not running.
     */
    public int duration;
    public int videoDuration;
    public long videoSeconds;
    public int castedVideoSeconds;
    public int videoCount;
    /**
     * Created on the thread that constructs the activity, which is the main thread, so
     * seekRunnable runs where views may be touched.
     */
    public Handler handler = new Handler();

    public RelativeLayout adLayout;
    /**
     * Static reference to the most recently resumed instance, handed to the consent process.
     * onDestroy clears it only while it still points to that same instance.
     */
    public static Activity currentActivity;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        videoView = findViewById(R.id.videoview);
        playPauseButton = findViewById(R.id.img_play_pause);
        seekBar = findViewById(R.id.seek_video);
        startDurationText = findViewById(R.id.txt_start_duration);
        endDurationText = findViewById(R.id.txt_end_duration);
        shareLayout = findViewById(R.id.lnr_share);
        homeLayout = findViewById(R.id.lnr_home);
        deleteLayout = findViewById(R.id.lnr_delete);
        shareImage = findViewById(R.id.img_share);
        homeImage = findViewById(R.id.img_home);
        deleteImage = findViewById(R.id.img_delete);
        videoView.setVideoURI(Uri.parse(AppHelper.selectedPath));
        // Each listener receives this activity so it can read and update the public fields and
        // views bound above, so the views must be found first.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        homeLayout.setOnClickListener(new HomeClickListener(this));
        deleteLayout.setOnClickListener(new DeleteClickListener(this));

    }

    /**
     * Ticker that moves the seek bar and the elapsed-time label along with playback. While the
     * video plays, it reposts itself with no delay, so it runs again on the next pass of the main
     * message queue. This continues until the position equals duration or playback stops.
     */
    public Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                try {
                    startDurationText.setText("" + formatTimeUnit(currentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An exact match with duration resets the bar to 0, cancels pending ticks and
                // shows the play icon with tag Pause. For example, with duration 10000, position
                // 10000 takes this branch and position 9990 reposts.
                if (currentPosition == duration) {
                    seekBar.setProgress(0);
                    handler.removeCallbacks(seekRunnable);
                    playPauseButton.setTag("Pause");
                    playPauseButton.setImageResource(R.drawable.fic_play);
                } else {
                    handler.postDelayed(seekRunnable, 0);
                }
            } else {
                // If the video is not playing when the tick runs, the bar and label jump to the
                // full duration and the loop stops. It resumes only when something posts
                // seekRunnable again.
                seekBar.setProgress(duration);
                try {
                    startDurationText.setText("" + formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekRunnable);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Set before the ad checks because the consent process is given this reference.
        currentActivity = this;

        // REMOVE_ADS or being offline hides ads. Online EEA users without stored consent go
        // through the consent process, and the layout is left untouched. In every other case ads
        // show only when GOOGLE_PLAY_STORE_USERS_ONLY is true. For example, online with EEA_USER,
        // ADS_CONSENT_SET true and GOOGLE_PLAY_STORE_USERS_ONLY false ends in hideAdLayout.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            hideAdLayout();
        } else {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            showAdLayout();
                        } else {
                            hideAdLayout();
                        }

                    } else {
                        eu_consent_Class.DoConsentProcess(this, currentActivity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        showAdLayout();
                    } else {
                        hideAdLayout();
                    }
                }
            } else {
                hideAdLayout();
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the reference in its own onResume, and then
        // it must be kept.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    public final void hideAdLayout() {
        // Looked up again on each call, so this works even before showAdLayout has set the field.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    public final void showAdLayout() {
        // Any exception from the lookup or the ad setup is printed and swallowed, so the screen
        // keeps running. The layout may already be visible with no ad in it.
        try {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.VISIBLE);
            loadNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadNativeAd() {
        // A new loader and request are built on every call, and each resume that shows ads calls
        // this, so every such resume asks for a fresh ad.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId);
        loaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                populateNativeAd(unifiedNativeAd, adView);
                // Clearing the container first keeps one ad view in it even when several loads
                // finish over repeated resumes.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }

        });

        VideoOptions.Builder niBuilder = new VideoOptions.Builder();
        // Ad videos start with their sound on.
        niBuilder.setStartMuted(false);
        VideoOptions ni = niBuilder.build();

        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setVideoOptions(ni);
        NativeAdOptions nativeAdOptions = builder.build();

        loaderBuilder.withNativeAdOptions(nativeAdOptions);

        // Logs when the native ad fails to load.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        };
        loaderBuilder.withAdListener(adListener);

        AdLoader adLoader = loaderBuilder.build();
        // The extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is set; otherwise a
        // plain request is sent. Either way the request is kept in adRequest.
        Bundle extras = BundleUtils.createBundle("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            AdRequest.Builder builder1 = new AdRequest.Builder();
            builder1.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder1.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adLoader.loadAd(adRequest);
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The end-of-video callback only runs the base class behaviour.
        VideoController mVideoController = nativeAd.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Asset views must be registered on adView before the getters below are used, because
        // those getters return what is registered here. The layout must supply TextView, Button,
        // ImageView and RatingBar types where the casts expect them.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Set the icon (app icon) view and data.
        NativeAd.Image icon = nativeAd.getIcon();
        // A missing icon collapses its view. Missing price, store, rating or advertiser only hide
        // their views and keep their space.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // These settings run after the per-asset checks and override them. Body, rating and
        // advertiser end visible, and store and price end gone, whatever the ad supplied.
        adView.getBodyView().setVisibility(View.VISIBLE);
        adView.getStarRatingView().setVisibility(View.VISIBLE);
        adView.getAdvertiserView().setVisibility(View.VISIBLE);
        adView.getStoreView().setVisibility(View.GONE);
        adView.getPriceView().setVisibility(View.GONE);

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows a confirmation dialog for deleting the current video.
     */
    public void openDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, with the title removed just before, so only the layout's
        // own shape is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_delete);
        RelativeLayout cancelRL = dialog.findViewById(R.id.rltv_cancel);
        RelativeLayout doneRL = dialog.findViewById(R.id.rltv_done);
        cancelRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        doneRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm deletes the file only if it exists. It then closes the dialog and
                // finishes the activity whether or not anything was deleted.
                File file = new File(AppHelper.selectedPath);
                if (file.exists()) {
                    file.delete();
                }
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Formats milliseconds as mm:ss with whole hours dropped. Minutes are the total minutes minus
     * those in full hours, and seconds are the total seconds minus those in full minutes. For
     * example, 75500 gives 1 and 15, so "01:15". 3723000 gives 2 and 3, so "02:03", and the hour
     * is lost.
     */
    public static String formatTimeUnit(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        return String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * Shares the file at filePath through the system chooser and does nothing if the file is
     * absent. The media scan runs first because its callback supplies the content URI put into
     * EXTRA_STREAM, so the intent is built and started only inside that callback.
     */
    public void shareVideo(final String title, String filePath) {
        File imageFileToShare = new File(filePath);
        if (imageFileToShare.exists()) {
            MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                    shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the chosen target open as its own document task.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    startActivity(Intent.createChooser(shareIntent, "Enjoy the Video"));
                }
            });
        }
    }
}
