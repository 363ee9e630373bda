/*
 * Provides a text-styling screen where the user edits a label's color, size, font and shadow live
 * on an EditText preview, then hands the result back to the caller. onCreate seeds default style
 * values, and initViews binds the views, fills a four-column font grid from the "fonts" asset
 * folder and wires the listeners. Four toolbar tabs switch which editing control is showing, and
 * color is handled in a pop-up dialog. Every slider and picker writes both a field and the
 * preview, and the done icon copies those fields and the typed text into static AppHelper fields
 * before finishing with RESULT_OK. Each onResume reruns the banner-ad decision, which is driven by
 * flags read from FastSave.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.norvonix.videoglitcheffect.ks.classes.ColorPicker;

import java.io.IOException;

import app.res.FontAdapter;

public class AddTextActivity extends AppCompatActivity {

    /**
     * Static and public: initViews sets it to this screen's preview, and onDestroy clears it only
     * when it still holds that view.
     */
    public static EditText txt_selected;

    /**
     * The four toolbar tabs and their icons; each tab's click handler swaps its own icon to the
     * highlighted drawable and resets the other three.
     */
    public LinearLayout colorPanel, textSizePanel, textStylePanel, shadowPanel;
    public ImageView colorIcon, textSizeIcon, textStyleIcon, shadowIcon, doneIcon;

    /**
     * The three panels that the tabs show one at a time: the size slider, the font grid and the
     * shadow controls.
     */
    public RelativeLayout seekSizeLayout;
    public RelativeLayout fontListLayout;
    public LinearLayout textShadowPanel;
    public SeekBar textSizeSeekBar;

    public RecyclerView fontStyleRecycler;
    public String[] fontNames;
    public String[] fontPaths;
    public FontAdapter fontAdapter;

    public ColorSeekBar colorSeekbar_txtshadow;
    public SeekBar seekbar_txtshadow_radius, seekbar_txtshadow_x, seekbar_txtshadow_y;

    /**
     * Current style, copied into AppHelper on done. text_size is in scaled pixels because
     * TextView.setTextSize(float) uses that unit. The shadow fields hold the raw progress of their
     * sliders, and text_shadow_color_progress holds an ARGB color int.
     */
    public int selectedfontcolor, text_size, text_shadow_radius_progress, text_shadow_x_progress,
            text_shadow_y_progress, text_shadow_color_progress;

    public RelativeLayout adLayout;
    public AdRequest adRequest;
    /**
     * Static handle to the resumed screen, passed to the consent process in loadAds and reset in
     * onDestroy.
     */
    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);

        // Defaults before any control moves: size 15 sp, shadow radius 6 with an offset of 5 right
        // and 4 down, the shadow in the app accent color, and white text. Pressing done at once
        // returns exactly these values.
        text_size = 15;
        text_shadow_radius_progress = 6;
        text_shadow_x_progress = 5;
        text_shadow_y_progress = 4;
        text_shadow_color_progress = ContextCompat.getColor(this, R.color.colorAccent);
        selectedfontcolor = Color.WHITE;

        // Must follow setContentView, since initViews looks up every view in the inflated layout.
        initViews();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Set before loadAds so that the consent process receives this instance.
            activity = this;

            // onResume already runs on the UI thread, so the runnable runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAds();
                }
            });

        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static references let go of this screen once it is gone.
        if (activity == this) {
            activity = null;
        }
        // Compared by identity so that a newer instance that has already replaced the static keeps
        // its preview.
        if (txt_selected == findViewById(R.id.txt_selected)) {
            txt_selected = null;
        }
    }

    // Shows the banner only when ads are enabled and, for EEA users, consent has been given.
    private void loadAds() {
        // Decision order: the ad-removal flag hides the banner, and so does being offline. An EEA
        // user whose consent is not yet set goes to the consent process, and the ad layout is left
        // as it is. Otherwise the banner loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true and
        // is hidden when it is false. Missing keys read as false, so an online install that never
        // wrote any flag hides the banner.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            showAdMobBanner();
                        } else
                            hideAdLayout();
                    } else
                        eu_consent_Class.DoConsentProcess(this, activity);
                } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                    showAdMobBanner();
                else {
                    hideAdLayout();
                }
            } else
                hideAdLayout();
        } else {
            hideAdLayout();
        }
    }

    private void hideAdLayout() {
        // Looked up on each call rather than cached, so it works whichever branch reaches the ad
        // layout first.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    private void showAdMobBanner() {
        try {

            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads; it is attached only
            // when the SHOW_NON_PERSONALIZE_ADS flag is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = builder.build();
            } else
                adRequest = new AdRequest.Builder().build();

            AdView adView = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Adaptive banners are sized in dp, so the pixel width is divided by density: 1080 px
            // at density 3.0 gives a 360 dp wide banner.
            float adWidth = metrics.widthPixels / metrics.density;
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, (int) adWidth);
            adView.setAdSize(adSize);
            // The ad unit id comes from eu_consent_Helper.bannerAdUnitId.
            adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
            adView.loadAd(adRequest);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayout = findViewById(R.id.ad_layout);
            // The banner fills the width of the ad layout, and its height follows the loaded ad. It
            // replaces the banner of an earlier resume.
            adLayout.removeAllViews();
            adLayout.addView(adView, params);
        } catch (Exception e) {
            // Any failure while building or attaching the banner is logged, and the screen carries
            // on without it.
            e.printStackTrace();
        }
    }

    public void initViews() {
        txt_selected = findViewById(R.id.txt_selected);
        colorPanel = findViewById(R.id.lnr_color);
        textSizePanel = findViewById(R.id.lnr_textsize);
        textStylePanel = findViewById(R.id.lnr_textstyle);
        shadowPanel = findViewById(R.id.lnr_shadow);
        colorIcon = findViewById(R.id.img_color);
        textSizeIcon = findViewById(R.id.img_textsize);
        textStyleIcon = findViewById(R.id.img_textstyle);
        shadowIcon = findViewById(R.id.img_shadow);
        doneIcon = findViewById(R.id.img_text_done);

        seekSizeLayout = findViewById(R.id.rltv_seek_size);
        fontListLayout = findViewById(R.id.rltv_fontlist);
        textShadowPanel = findViewById(R.id.lnr_txtshdw_view);
        textSizeSeekBar = findViewById(R.id.seek_textsize);

        fontStyleRecycler = findViewById(R.id.rv_font_style);
        // Four fonts per row; setHasFixedSize tells the grid that its own size does not depend on
        // the adapter's contents.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        fontStyleRecycler.setHasFixedSize(true);
        fontStyleRecycler.setLayoutManager(layoutManager);

        colorSeekbar_txtshadow = findViewById(R.id.colorSeekbar_txtshadow);
        seekbar_txtshadow_radius = findViewById(R.id.seekbar_txtshadow_radius);
        seekbar_txtshadow_x = findViewById(R.id.seekbar_txtshadow_x);
        seekbar_txtshadow_y = findViewById(R.id.seekbar_txtshadow_y);
        fontNames = new String[85];
        AssetManager mngr = getAssets();
        try {
            // AssetManager.list returns bare file names inside assets/fonts, so each one is
            // prefixed with "fonts/" below to form asset-relative paths such as fonts/x.ttf, kept
            // in the order list returns.
            fontNames = mngr.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        fontPaths = new String[fontNames.length];
        for (int i = 0; i < fontNames.length; i++) {
            fontPaths[i] = "fonts/" + fontNames[i];
        }
        fontAdapter = new FontAdapter(this, fontPaths);
        fontStyleRecycler.setAdapter(fontAdapter);

        colorPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorHover();
            }
        });

        textSizePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSizeHover();
            }
        });

        textStylePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStyleHover();
            }
        });

        shadowPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShadowHover();
            }
        });

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes straight to setTextSize in sp, so progress 0 gives zero-size text.
                // The upper bound is the slider's max from the layout.
                text_size = progress;
                txt_selected.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_txtshadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each shadow slider updates only its own field but reapplies all four values,
                // because setShadowLayer replaces the whole shadow. A radius of 0 removes the
                // shadow altogether.
                text_shadow_radius_progress = seekbar_txtshadow_radius.getProgress();
                txt_selected.setShadowLayer(text_shadow_radius_progress, text_shadow_x_progress,
                        text_shadow_y_progress, text_shadow_color_progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_txtshadow_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as a horizontal pixel offset, so progress 5 moves the
                // shadow 5 px to the right of the glyphs.
                text_shadow_x_progress = seekbar_txtshadow_x.getProgress();
                txt_selected.setShadowLayer(text_shadow_radius_progress, text_shadow_x_progress,
                        text_shadow_y_progress, text_shadow_color_progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_txtshadow_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same as the x slider but vertical: progress 4 puts the shadow 4 px below the
                // glyphs.
                text_shadow_y_progress = seekbar_txtshadow_y.getProgress();
                txt_selected.setShadowLayer(text_shadow_radius_progress, text_shadow_x_progress,
                        text_shadow_y_progress, text_shadow_color_progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorSeekbar_txtshadow.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Reads getColor() from the bar rather than using the callback's color argument,
                // and that ARGB value becomes the shadow color.
                text_shadow_color_progress = colorSeekbar_txtshadow.getColor();
                txt_selected.setShadowLayer(text_shadow_radius_progress, text_shadow_x_progress,
                        text_shadow_y_progress, text_shadow_color_progress);
            }
        });

        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result Intent carries no extras, so the style and the typed text travel only
                // through these static AppHelper fields. They are written before setResult and
                // finish, so they are set by the time the screen returns RESULT_OK.
                AppHelper.final_selectedfontcolor = selectedfontcolor;
                AppHelper.final_text_size = text_size;
                AppHelper.final_text_shadow_radius_progress = text_shadow_radius_progress;
                AppHelper.final_text_shadow_x_progress = text_shadow_x_progress;
                AppHelper.final_text_shadow_y_progress = text_shadow_y_progress;
                AppHelper.final_text_shadow_color_progress = text_shadow_color_progress;

                Intent intent = new Intent();
                AppHelper.addedtext = txt_selected.getText().toString();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Color is the only tab without a panel. It highlights its icon, opens a full-screen dialog
     * and hides whichever of the three panels was open.
     */
    public void setColorHover() {
        colorIcon.setImageResource(R.drawable.fic_text_color_h);
        textSizeIcon.setImageResource(R.drawable.fic_text_size);
        textStyleIcon.setImageResource(R.drawable.fic_text_styles);
        shadowIcon.setImageResource(R.drawable.fic_text_shadow);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final ColorPicker colorPicker = dialog.findViewById(R.id.colorpicker);
        TextView titleText = dialog.findViewById(R.id.txt_title);
        TextView okText = dialog.findViewById(R.id.txt_ok);
        TextView cancelText = dialog.findViewById(R.id.txt_cancel);

        titleText.setText("Select Date color");
        // Reapplies the committed color and presets the picker to it, so the dialog always opens
        // on the last color accepted with OK, not on one browsed and then cancelled.
        txt_selected.setTextColor(selectedfontcolor);
        colorPicker.setColor(selectedfontcolor);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK commits: the picked color becomes both selectedfontcolor and the
                // preview's color. Cancel, or closing the dialog any other way, leaves both
                // unchanged.
                int color = colorPicker.getColor();
                selectedfontcolor = color;
                txt_selected.setTextColor(color);
                dialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // The panels are hidden after the dialog is shown; each check changes only a panel that is
        // exactly VISIBLE.
        if (seekSizeLayout.getVisibility() == View.VISIBLE) {
            seekSizeLayout.setVisibility(View.GONE);
        }
        if (fontListLayout.getVisibility() == View.VISIBLE) {
            fontListLayout.setVisibility(View.GONE);
        }
        if (textShadowPanel.getVisibility() == View.VISIBLE) {
            textShadowPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab method follows the same pattern: highlight its own icon, reset the other three,
     * show its panel and hide the others, so at most one panel is open after any tab click. The
     * checks act only on exact VISIBLE or GONE states.
     */
    public void setShadowHover() {
        colorIcon.setImageResource(R.drawable.fic_text_color);
        textSizeIcon.setImageResource(R.drawable.fic_text_size);
        textStyleIcon.setImageResource(R.drawable.fic_text_styles);
        shadowIcon.setImageResource(R.drawable.fic_text_shadow_h);
        if (seekSizeLayout.getVisibility() == View.VISIBLE) {
            seekSizeLayout.setVisibility(View.GONE);
        }
        if (fontListLayout.getVisibility() == View.VISIBLE) {
            fontListLayout.setVisibility(View.GONE);
        }
        if (textShadowPanel.getVisibility() == View.GONE) {
            textShadowPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the size slider. The slider keeps its last position between openings because the panel
     * is only hidden, not rebuilt.
     */
    public void setSizeHover() {
        colorIcon.setImageResource(R.drawable.fic_text_color);
        textSizeIcon.setImageResource(R.drawable.fic_text_size_h);
        textStyleIcon.setImageResource(R.drawable.fic_text_styles);
        shadowIcon.setImageResource(R.drawable.fic_text_shadow);
        if (seekSizeLayout.getVisibility() == View.GONE) {
            seekSizeLayout.setVisibility(View.VISIBLE);
        }
        if (fontListLayout.getVisibility() == View.VISIBLE) {
            fontListLayout.setVisibility(View.GONE);
        }
        if (textShadowPanel.getVisibility() == View.VISIBLE) {
            textShadowPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the font grid, which is filled once in initViews and not reloaded here.
     */
    public void setStyleHover() {
        colorIcon.setImageResource(R.drawable.fic_text_color);
        textSizeIcon.setImageResource(R.drawable.fic_text_size);
        textStyleIcon.setImageResource(R.drawable.fic_text_styles_h);
        shadowIcon.setImageResource(R.drawable.fic_text_shadow);
        if (seekSizeLayout.getVisibility() == View.VISIBLE) {
            seekSizeLayout.setVisibility(View.GONE);
        }
        if (fontListLayout.getVisibility() == View.GONE) {
            fontListLayout.setVisibility(View.VISIBLE);
        }
        if (textShadowPanel.getVisibility() == View.VISIBLE) {
            textShadowPanel.setVisibility(View.GONE);
        }
    }

}
