/*
 * Editor screen that loops the chosen video through a GL view with a live filter and an optional
 * text overlay, then exports it. Saving either sends the video straight to processVideo, which
 * re-encodes it with the selected filter through Mp4Composer, or first runs ffmpeg to burn in the
 * text; ffmpeg's onFinish then hands the temp file to processVideo. Export completion and quit
 * confirmation both end in onAdFinished, either directly or after an interstitial closes, and
 * navigateNext picks the destination from selectedFunction. Listener classes share state through
 * public fields, AppHelper statics and the single localDialog reference.
 */
package com.norvonix.videoglitcheffect.ks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.marvhong.videoeffect.GlVideoView;
import com.marvhong.videoeffect.composer.FillMode;
import com.marvhong.videoeffect.composer.Mp4Composer;
import com.marvhong.videoeffect.helper.MagicFilterFactory;
import com.marvhong.videoeffect.helper.MagicFilterType;
import com.marvhong.videoeffect.utils.ConfigUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import app.AddTextClickListener;
import app.EffectItem;
import app.FfmpegVersionHandler;
import app.FiltersClickListener;
import app.SaveClickListener;
import app.VideoPreparedListener;

/**
 * Fields are public because the listener classes in this package read and write them directly, for
 * example localDialog, selectedFunction, interstitialAd and mMediaPlayer.
 */
public class VideoEditActivity extends AppCompatActivity {

    /**
     * Set by startPlayback and cleared by onPause. It records the last request, not the player's
     * own state, which onPause queries separately.
     */
    public boolean isPlaying;
    /**
     * True when external storage was mounted at onCreate. It decides whether appDirectory and
     * tempDirectory live on shared storage or in the app-private directory.
     */
    public boolean storageMounted;
    public GlVideoView glsurfaceview;
    public ImageView playPauseButton, saveButton, img_filters, img_addtext;
    public TextView addedTextView;
    public RelativeLayout mRlVideo, rltv_filters, rltv_addtext;
    public LinearLayout effectContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);

        glsurfaceview = findViewById(R.id.glsurfaceview);
        mRlVideo = findViewById(R.id.layout_surface_view);
        saveButton = findViewById(R.id.img_save);
        HorizontalScrollView mHsvEffect = findViewById(R.id.mHsvEffect);
        effectContainer = findViewById(R.id.ll_effect_container);
        RelativeLayout effectsLayout = findViewById(R.id.rltv_effects);
        rltv_filters = findViewById(R.id.rltv_filters);
        rltv_addtext = findViewById(R.id.rltv_addtext);
        img_filters = findViewById(R.id.img_filters);
        img_addtext = findViewById(R.id.img_addtext);
        playPauseButton = findViewById(R.id.img_playpause);
        addedTextView = findViewById(R.id.txt_added);

        // The player is created only once the GL view supplies its surface texture, so playback
        // cannot start before a surface exists. A new surface replaces the player of the old one.
        glsurfaceview.init(surface -> {
            // Each new surface texture gets a fresh player, so the previous one is released first
            // and only one player exists at a time.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            try {
                // The source is AppHelper.selectedPath as it stands when the surface arrives.
                // processVideo later overwrites that field with the export path.
                mMediaPlayer.setDataSource(AppHelper.selectedPath);
                Surface s = new Surface(surface);
                mMediaPlayer.setSurface(s);
                s.release();
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                // prepare() is synchronous, so the player is ready when startPlayback runs on the
                // next line.
                mMediaPlayer.prepare();
                startPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Output location depends on external storage. When it is not mounted, the app-private
        // directory is used, with its own temp folder.
        storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (storageMounted) {
            // With app_name X the folders are <external root>/X and <external root>/X/temp, and
            // each is created only if it is missing.
            appDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!appDirectory.exists()) {
                appDirectory.mkdirs();
            }
            tempDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/temp");
            if (!tempDirectory.exists()) {
                tempDirectory.mkdirs();
            }
        } else {
            // getDir creates the private directory when needed, so only the temp subfolder needs
            // mkdirs here.
            appDirectory = getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
            tempDirectory = new File(appDirectory, "temp");
            tempDirectory.mkdirs();
        }

        //Filters and EffectItems

        filterTypes = new MagicFilterType[]{
                MagicFilterType.NONE,
                MagicFilterType.INVERT,
                MagicFilterType.SEPIA,
                MagicFilterType.BLACKANDWHITE,
                MagicFilterType.TEMPERATURE,
                MagicFilterType.OVERLAY,
                MagicFilterType.BARRELBLUR,
                MagicFilterType.POSTERIZE,
                MagicFilterType.CONTRAST,
                MagicFilterType.GAMMA,
                MagicFilterType.HUE,
                MagicFilterType.CROSSPROCESS,
                MagicFilterType.GRAYSCALE,
                MagicFilterType.CGACOLORSPACE,
        };

        // Adds one EffectItem per filter type, so effectItems.size() equals filterTypes.length
        // (14) and the thumbnail loop below can index filterTypes with the same i.
        for (int i = 0; i < filterTypes.length; i++) {
            EffectItem effectItem = new EffectItem();
            // Types without a matching case keep this default name. The switch also lists types
            // that are not in filterTypes, and those cases are never reached here.
            int effectName = R.string.filter_none;
            switch (filterTypes[i]) {
                case NONE:
                    effectName = R.string.filter_none;
                    break;
                case INVERT:
                    effectName = R.string.filter_invert;
                    break;
                case POSTERIZE:
                    effectName = R.string.filter_posterize;
                    break;
                case BLACKANDWHITE:
                    effectName = R.string.filter_blackandwhite;
                    break;
                case CONTRAST:
                    effectName = R.string.filter_contrast;
                    break;
                case GAMMA:
                    effectName = R.string.filter_gamma;
                    break;
                case GRAYSCALE:
                    effectName = R.string.filter_grayscale;
                    break;
                case HUE:
                    effectName = R.string.filter_hue;
                    break;
                case CROSSPROCESS:
                    effectName = R.string.filter_crossprocess;
                    break;
                case OVERLAY:
                    effectName = R.string.filter_overlay;
                    break;
                case TEMPERATURE:
                    effectName = R.string.filter_temperature;
                    break;
                case BARRELBLUR:
                    effectName = R.string.filter_barrelblur;
                    break;
                case SKETCH:
                    effectName = R.string.filter_sketch;
                    break;
                case SEPIA:
                    effectName = R.string.filter_sepia;
                    break;
                case SHARPEN:
                    effectName = R.string.filter_sharpen;
                    break;
                case SPHEREREFRACTION:
                    effectName = R.string.filter_sphererefraction;
                    break;
                case TONECURVE:
                    effectName = R.string.filter_tonecurve;
                    break;
                case VIGNETTE:
                    effectName = R.string.filter_vignette;
                    break;
                case BILATERAL:
                    effectName = R.string.filter_bilateral;
                    break;
                case BULGEDISTORTION:
                    effectName = R.string.filter_bulgedistortion;
                    break;
                case CGACOLORSPACE:
                    effectName = R.string.filter_cgacolorspace;
                    break;
                case MONOCHROME:
                    effectName = R.string.filter_monochrome;
                    break;
                case HAZE:
                    effectName = R.string.filter_haze;
                    break;
            }
            FireBaseInitializeApp.appContext.getResources().getString(effectName);
            effectItems.add(effectItem);
        }

        // Clearing first keeps child index j equal to the filter index, which the click handler
        // compares with position.
        effectContainer.removeAllViews();

        for (int i = 0; i < effectItems.size(); i++) {
            final View view = LayoutInflater.from(VideoEditActivity.this).inflate(R.layout.item_video_effect, effectContainer, false);
            RoundedImageView iv = view.findViewById(R.id.iv);
            // Types without a case below keep the generic filter drawable.
            int effectImage = R.drawable.filter;
            switch (filterTypes[i]) {
                case NONE:
                    effectImage = R.drawable.filter;
                    break;
                case INVERT:
                    effectImage = R.drawable.filter_invert;
                    break;
                case SEPIA:
                    effectImage = R.drawable.filter_sepia;
                    break;
                case BLACKANDWHITE:
                    effectImage = R.drawable.filter_blackandwhite;
                    break;
                case TEMPERATURE:
                    effectImage = R.drawable.filter_temperature;
                    break;
                case OVERLAY:
                    effectImage = R.drawable.filter_overlay;
                    break;
                case BARRELBLUR:
                    effectImage = R.drawable.filter_barrelblur;
                    break;
                case GAMMA:
                    effectImage = R.drawable.filter_gamma;
                    break;
                case CONTRAST:
                    effectImage = R.drawable.filter_contrast;
                    break;
                case HUE:
                    effectImage = R.drawable.filter_hue;
                    break;
                case CROSSPROCESS:
                    effectImage = R.drawable.filter_crossprocess;
                    break;
                case GRAYSCALE:
                    effectImage = R.drawable.filter_grayscale;
                    break;
                case CGACOLORSPACE:
                    effectImage = R.drawable.filter_cgacolorspace;
                    break;
            }
            // Load the filter preview drawable into the thumbnail
            Glide.with(FireBaseInitializeApp.appContext).load(effectImage).into(iv);
            // A per-iteration copy, since the lambda needs an effectively final value.
            int position = i;
            view.setOnClickListener(v -> {
                // Only the child whose index equals position matches, so one click sets exactly
                // one filter type; for example, the fourth thumbnail (position 3) applies
                // BLACKANDWHITE.
                for (int j = 0; j < effectContainer.getChildCount(); j++) {
                    if (j == position) {
                        // The choice is stored in the ConfigUtils singleton before the view asks
                        // the factory for its filter. processVideo makes the same
                        // MagicFilterFactory.getFilter() call when it exports.
                        ConfigUtils.getInstance().setMagicFilterType(filterTypes[j]);
                        glsurfaceview.setFilter(MagicFilterFactory.getFilter());
                    }
                }
            });
            effectContainer.addView(view);
        }


        // Probes ffmpeg by running -version through FfmpegVersionHandler. On unsupported devices
        // only a log line is written.
        if (FFmpeg.getInstance(this).isSupported()) {
            FFmpeg.getInstance(this).execute(new String[]{"-version"}, new FfmpegVersionHandler(this));
        } else {
            Log.e("FFMPEG :", "ffmpeg not supported!");
        }

        playPauseButton.setVisibility(View.GONE);

        // Save, filter and add-text taps go to handler classes in the app package, and each
        // handler holds this activity.
        saveButton.setOnClickListener(new SaveClickListener(this));

        rltv_filters.setOnClickListener(new FiltersClickListener(this));

        rltv_addtext.setOnClickListener(new AddTextClickListener(this));
    }

    /**
     * interstitialAd stays null until loadAds runs. The quit and export paths treat a null or
     * not-yet-loaded ad as no ad and navigate at once.
     */
    public RelativeLayout adLayout;
    public InterstitialAd interstitialAd;
    public AdRequest bannerAdRequest, interstitialAdRequest;

    /**
     * Needs a non-null, prepared mMediaPlayer. It is called from the surface callback, after the
     * add-text screen returns, and by SeekCompleteListener after a seek.
     */
    public final void startPlayback() {
        isPlaying = true;
        mMediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared even when the player was not playing, and the player is paused only
        // if it is currently playing.
        isPlaying = false;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only after the GL surface callback has run, hence the null check.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (mMediaPlayer != null) {
                // Each resume rewinds the looping video to its start.
                mMediaPlayer.seekTo(0);
            }
            // Stored statically for the consent process that showAds may start.
            currentActivity = this;
            // onResume already runs on the UI thread, so runOnUiThread runs showAds immediately,
            // and ads are re-evaluated and reloaded on every resume.
            VideoEditActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    startAdFlow(VideoEditActivity.this);
                }
            });
        } catch (Exception e) {
            // Any exception here, including one from super.onResume, is caught and not reported.
            e.toString();
        }
    }

    /**
     * If REMOVE_ADS is set or the device is offline, ads are hidden. An EEA user without
     * ADS_CONSENT_SET goes to the consent process, which neither loads nor hides ads here.
     * Otherwise ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true and are hidden when it is
     * false. Example: REMOVE_ADS false, online, EEA_USER false and GOOGLE_PLAY_STORE_USERS_ONLY
     * true lead to loadAds.
     */
    public final void showAds() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            loadAds();
                        } else {
                            hideAds();
                        }
                    } else {
                        // Passes both this activity and the static currentActivity set in
                        // onResume.
                        eu_consent_Class.DoConsentProcess(this, currentActivity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        loadAds();
                    } else {
                        hideAds();
                    }
                }
            } else {
                hideAds();
            }
        } else {
            hideAds();
        }
    }

    public final void hideAds() {
        // Only sets ad_layout to GONE. An interstitial created by an earlier loadAds keeps its
        // value.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    public final void loadAds() {
        try {
            Bundle extras = new Bundle();
            // The npa=1 extra asks AdMob for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set; otherwise plain requests are built.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                bannerAdRequest = builder.build();

                AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
                interstitialBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                interstitialAdRequest = interstitialBuilder.build();
            } else {
                bannerAdRequest = new AdRequest.Builder().build();
                interstitialAdRequest = new AdRequest.Builder().build();
            }
            AdView topAdView = new AdView(this);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Banner width in dp: 1080 px at density 2.75 gives 392.7, which is truncated to 392.
            int adWidth = (int) (adWidthPixels / density);

            // Anchored adaptive size for the current orientation at that width, so the banner
            // spans the screen width.
            topAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth));
            topAdView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
            topAdView.loadAd(bannerAdRequest);

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayout = findViewById(R.id.ad_layout);
            // Each call replaces the banner view in ad_layout.
            adLayout.removeAllViews();
            adLayout.addView(topAdView, adParams);

            // Every call replaces the previous interstitial with a new one. Its listener is what
            // continues navigation after the user closes the ad.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(eu_consent_Helper.interstitialAdUnitId);
            interstitialAd.loadAd(interstitialAdRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad leads to navigateNext, which acts on selectedFunction: 1
                    // finishes the editor, 2 opens the preview.
                    onAdFinished(VideoEditActivity.this);
                }

                // A failed load leaves isLoaded() false, so callers navigate directly instead of
                // showing the ad.
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        } catch (Exception e) {
            // Any failure while building ads is only printed, and interstitialAd may stay null or
            // keep the previous instance.
            e.printStackTrace();
        }
    }

    /**
     * While true, SeekCompleteListener does not restart playback after a seek completes.
     */
    public boolean isSeeking;
    public List<EffectItem> effectItems = new ArrayList<>();
    public int mOriginalWidth;
    public int mOriginalHeight;

    /**
     * Empty until saveVideoWithText sets it to temp/abc.mp4. ffmpeg's onFinish then passes it to
     * processVideo as the source.
     */
    public String newpath = "";
    /**
     * Links openAddTextScreen with the result handled in onActivityResult.
     */
    private static final int REQUEST_ADD_TEXT = 10;
    /**
     * Static and set in onCreate. saveVideoWithText and processVideo build their paths from these
     * directories.
     */
    public static File tempDirectory;
    public static File appDirectory;
    public MagicFilterType[] filterTypes;
    /**
     * Shared wait dialog reference. runFfmpeg and processVideo each assign a new dialog, and the
     * ffmpeg and export callbacks dismiss whichever dialog the field holds when they run.
     */
    public Dialog localDialog;
    /**
     * Set in each onResume and passed to the consent process.
     */
    public static Activity currentActivity;
    /**
     * Chooses the destination for navigateNext: 1 (the default, set again by onBackPressed) quits
     * the editor, and 2 (set by ExportListener on success) opens the preview.
     */
    public int selectedFunction = 1;
    /**
     * Null until the GL surface callback creates it. onPause, onDestroy and onResume check for
     * null before using it.
     */
    public MediaPlayer mMediaPlayer;


    /**
     * Applies the text style chosen on the add-text screen to the preview overlay, then resumes
     * playback.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful REQUEST_ADD_TEXT result. An empty addedtext hides the overlay.
        if (requestCode == REQUEST_ADD_TEXT && resultCode == RESULT_OK) {
            if (!AppHelper.addedtext.equalsIgnoreCase("")) {
                addedTextView.setVisibility(View.VISIBLE);
                addedTextView.setText(AppHelper.addedtext);
                // Loads the font from the same fonts/ asset path that saveVideoWithText later
                // copies for ffmpeg, so preview and export use one font file.
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + AppHelper.final_fontname);
                addedTextView.setTypeface(tf);
                addedTextView.setAlpha(30);
                // The preview uses final_text_size as is, while the ffmpeg export adds 20 to it.
                addedTextView.setTextSize(AppHelper.final_text_size);
                addedTextView.setTextColor(AppHelper.final_selectedfontcolor);
                addedTextView.setShadowLayer(AppHelper.final_text_shadow_radius_progress, AppHelper.final_text_shadow_x_progress, AppHelper.final_text_shadow_y_progress, AppHelper.final_text_shadow_color_progress);
            } else {
                addedTextView.setVisibility(View.GONE);
            }
            // Runs whenever the result is OK, whether or not text was set.
            startPlayback();
        }
    }

    public void openAddTextScreen() {
        startActivityForResult(new Intent(VideoEditActivity.this, AddTextActivity.class), REQUEST_ADD_TEXT);
        // Passing 0 and 0 turns off the transition animation.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Single landing point for every ad path: an interstitial closing, no ad loaded, or ads
     * removed all end in navigateNext.
     */
    public static void onAdFinished(VideoEditActivity activity) {
        activity.navigateNext();
    }

    /**
     * Entry point used by AdFlowRunnable; it only runs showAds.
     */
    public static void startAdFlow(VideoEditActivity activity) {
        activity.showAds();
    }

    /**
     * Values other than 1 and 2 do nothing. With 1 the player is stopped and the editor finishes;
     * with 2 the preview screen starts and then the editor finishes.
     */
    public final void navigateNext() {
        if (selectedFunction == 1) {
            mMediaPlayer.stop();
            finish();
            this.overridePendingTransition(0, 0);
        } else if (selectedFunction == 2) {
            startActivity(new Intent(VideoEditActivity.this, PreviewActivity.class));
            this.overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly: it marks quit as the destination and asks for
        // confirmation, and navigateNext finishes the editor only after that.
        selectedFunction = 1;
        showQuitDialog();
    }

    public void openSaveDialog() {
        Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reuses the quit dialog layout; only the header and the message differ.
        d.setContentView(R.layout.dialog_save_delete);
        TextView dialog_clear_txt_header = d.findViewById(R.id.dialog_clear_txt_header);
        dialog_clear_txt_header.setText("Save Video");
        TextView txt_writedtext = d.findViewById(R.id.txt_writedtext);
        RelativeLayout rltv_cancel = d.findViewById(R.id.rltv_cancel);
        RelativeLayout rltv_done = d.findViewById(R.id.rltv_done);
        txt_writedtext.setText("Are you sure want to save this filtered video ?");
        rltv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // Confirm stops the player and exports, with or without the ffmpeg text step.
        rltv_done.setOnClickListener(new SaveConfirmClickListener(this, d));
        d.show();
    }

    /**
     * The text export run by the save dialog: burns the text in with ffmpeg, then filters.
     */
    public void saveVideoWithText() {
        // The drawtext fontfile option takes a filesystem path, and assets are not plain files, so
        // the font is copied into tempDirectory before ffmpeg runs.
        AssetManager assManager = getAssets();
        // Копируем шрифт в временный файл
        try (InputStream ims = assManager.open("fonts/" + AppHelper.final_fontname)) {
            String fontFilename = tempDirectory + "/" + AppHelper.final_fontname;
            File fontFile = new File(fontFilename);
            if (fontFile.exists()) {
                fontFile.delete();
            }
            try (OutputStream out = new FileOutputStream(fontFilename)) {
                // Записываем шрифт во временный файл
                byte[] buffer = new byte[1024];
                int n;
                // Copies the font in 1024-byte chunks until read returns -1 at the end of the
                // asset.
                while ((n = ims.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                out.flush();
            }

            // Подготовка команды FFmpeg
            newpath = tempDirectory + "/abc.mp4"; // Путь для сохранения выходного видео
            File outputFile = new File(newpath);
            // No -y option is passed, so an existing abc.mp4 would stop ffmpeg from writing its
            // output. Because the name is fixed, each text export replaces the last one.
            if (outputFile.exists()) outputFile.delete();

            // Colours are masked to 24 bits, dropping alpha: 0xFFFF0000 becomes
            // "#FF0000". Font size is textSize + 20. The text is centred on both axes.
            // Video is re-encoded and audio copied as is. The text is escaped for drawtext
            // (\ and %), for its option list (\, ' and :) and for the quoted filter ('), so
            // it comes out as typed.
            String[] ffmpegCommands = new String[]{
                    "-i", AppHelper.selectedPath,
                    "-filter_complex", "drawtext='fontfile=" + fontFilename
                    + ":text=" + AppHelper.addedtext.replace("\\", "\\\\\\\\").replace("%", "\\\\%")
                            .replace(":", "\\:").replace("'", "\\'\\''")
                    + ":fontcolor_expr=" + String.format("#%06X", (0xFFFFFF & AppHelper.final_selectedfontcolor))
                    + ":fontsize=" + (AppHelper.final_text_size + 20)
                    + ":shadowcolor=" + String.format("#%06X", (0xFFFFFF & AppHelper.final_text_shadow_color_progress))
                    + ":shadowx=" + AppHelper.final_text_shadow_x_progress
                    + ":shadowy=" + AppHelper.final_text_shadow_y_progress
                    +":x=(w-text_w)/2:y=(h-text_h)/2",
                    "-c:v", "libx264", // Кодируем видео
                    "-c:a", "copy",  // Копируем аудио
                    "-preset", "ultrafast",
                    newpath
            };

            // Выполнение команды
            runFfmpeg(ffmpegCommands);

        } catch (Exception e) {
            // Failures such as a missing font asset are only logged. runFfmpeg is not reached, so
            // no wait dialog or export follows.
            Log.e("tag", e.getMessage());
        }
    }

    public void showQuitDialog() {
        Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(R.layout.dialog_save_delete);
        TextView txt_writedtext = d.findViewById(R.id.txt_writedtext);
        TextView dialog_clear_txt_header = d.findViewById(R.id.dialog_clear_txt_header);
        dialog_clear_txt_header.setText("Quit");
        RelativeLayout rltv_cancel = d.findViewById(R.id.rltv_cancel);
        RelativeLayout rltv_done = d.findViewById(R.id.rltv_done);
        txt_writedtext.setText("Are you sure want to quit ?");
        rltv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // Same decision as QuitConfirmClickListener: show a loaded interstitial and let its close
        // handler navigate, otherwise navigate at once.
        rltv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            onAdFinished(VideoEditActivity.this);
                        }
                    } else {
                        onAdFinished(VideoEditActivity.this);
                    }
                } else {
                    onAdFinished(VideoEditActivity.this);
                }
            }
        });
        d.show();
    }

    /**
     * Non-cancelable wait dialog, shown when ffmpeg starts. Finishing starts the filter export of
     * newpath, unless ffmpeg failed: then it only shows the failure.
     */
    public final void runFfmpeg(String[] ffmpegCommands) {
        // Диалог ожидания
        localDialog = new Dialog(this);
        // Created here but shown only from onStart, so it appears once ffmpeg actually starts.
        localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        localDialog.setCancelable(false);
        localDialog.setContentView(R.layout.dialog_wait);

        // Выполнение команды FFmpeg
        FFmpeg.getInstance(this).execute(ffmpegCommands, new ExecuteBinaryResponseHandler() {
            // Set by onFailure and read in onFinish, so the filter export is skipped only when the
            // failure callback arrives before the finish callback.
            boolean failed;

            @Override
            public void onStart() {
                runOnUiThread(() -> localDialog.show());
                Log.e("FFMPEG :", "on start");
            }

            @Override
            public void onFinish() {
                Log.e("FFMPEG :", "on finish");
                runOnUiThread(() -> localDialog.dismiss());
                if (!failed) {
                    // On success the text-burned temp file becomes the input of the filter export.
                    processVideo(newpath);
                }
            }

            @Override
            public void onProgress(String message) {
                Log.e("FFMPEG :", message);
            }

            @Override
            public void onSuccess(String message) {
                Log.e("FFMPEG :", "Success");
            }

            @Override
            public void onFailure(String message) {
                Log.e("FFMPEG :", "Failure : " + message);
                failed = true;
                runOnUiThread(() -> Toast.makeText(VideoEditActivity.this, "Failed", Toast.LENGTH_SHORT).show());
            }
        });
    }

    public final void processVideo(String videoPath) {
        // The export target gets a millisecond stamp, e.g.
        // appDirectory/FilteredVideo_<millis>.mp4, so successive exports get distinct names.
        // videoPath was evaluated before this assignment, so a caller that passed
        // AppHelper.selectedPath still hands in the old source.
        AppHelper.selectedPath = appDirectory + "/FilteredVideo_" + Calendar.getInstance().getTimeInMillis() + ".mp4";
        localDialog = new Dialog(this);
        localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        localDialog.setCancelable(false);
        localDialog.setContentView(R.layout.dialog_wait);
        // Shown directly, so this method has to run on the UI thread. The ffmpeg onFinish path
        // also calls it.
        localDialog.show();
        Mp4Composer composer = new Mp4Composer(videoPath, AppHelper.selectedPath);
        composer.fillMode(FillMode.PRESERVE_ASPECT_FIT);
        // Uses the filter selected through the thumbnails, from the same factory call as the live
        // preview.
        composer.filter(MagicFilterFactory.getFilter());
        composer.mute(false);
        composer.flipHorizontal(false);
        composer.flipVertical(false);
        // ExportListener dismisses localDialog and moves on to the interstitial and the preview,
        // or shows a failure toast.
        composer.listener(new ExportListener(this));
        // Run the composer on a single background thread
        composer.start();
    }

    /**
     * Export-completion path. Unlike the quit dialog, it does not check REMOVE_ADS; it relies on
     * interstitialAd being created only by loadAds, which showAds skips when ads are removed.
     */
    public static void showInterstitialThenNavigate(VideoEditActivity videoEditActivity) {
        if (videoEditActivity.interstitialAd != null) {
            if (videoEditActivity.interstitialAd.isLoaded()) {
                videoEditActivity.interstitialAd.show();
            } else {
                videoEditActivity.navigateNext();
            }
        } else {
            videoEditActivity.navigateNext();
        }
    }

}
