/*
 * Shows the app's saved files as a two-column grid, newest first, with banner and interstitial ads
 * governed by stored flags. onCreate picks the storage folder, routes taps through
 * FileItemClickListener and fills the static path list through loadFiles; each onResume runs
 * showAds and then reloads the list with resetdata. The list, adapter, views and folder are
 * static, so loadFiles and resetdata work on whatever the last created instance set. A tap or a
 * back press ends in finishOrPreview, which opens PreviewActivity or finishes depending on isBack,
 * so callers set isBack first.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.appizona.yehiahd.fastsave.FastSave;
import com.norvonix.videoglitcheffect.ks.classes.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import app.res.FileListAdapter;

public class MyWorkActivity  extends AppCompatActivity {

    /**
     * Set in onCreate; resetdata uses it as the context when it has to build the adapter.
     */
    public static MyWorkActivity instance;
    public Resources resources;
    public boolean storageMounted;
    /**
     * Read by loadFiles and null until onCreate assigns it, so loadFiles must not run before the
     * first onCreate.
     */
    public static File storageDirectory;
    public static RecyclerView recyclerView;
    public static RelativeLayout noDataLayout;

    public static FileListAdapter adapter;
    public static File[] files;
    /**
     * Absolute paths of the regular files in storageDirectory, in sorted order. The adapter and
     * FileItemClickListener both index this list, so it is cleared and refilled in place rather
     * than replaced.
     */
    public static ArrayList<String> array_string_mywork = new ArrayList<>();

    public RelativeLayout adLayout;
    public AdRequest adRequest;


    public InterstitialAd interstitialAd;
    public AdRequest adRequestSecond;
    /**
     * Updated on each resume and handed to the consent flow in showAds.
     */
    public static Activity currentActivity=null;

    /**
     * Selects what finishOrPreview does: true finishes the screen, false opens PreviewActivity.
     */
    public boolean isBack = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        recyclerView= findViewById(R.id.rv_mywork);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        noDataLayout=findViewById(R.id.rltv_nodata);
        // check if external storage is mounted
        String ext_storage_state = Environment.getExternalStorageState();
        storageMounted = ext_storage_state.equals(Environment.MEDIA_MOUNTED);

        // identify the directory that holds the saved files
        if (storageMounted) {
            // Folder named after the app string at the external storage root; mkdirs creates it on
            // first use.
            storageDirectory = new File(Environment.getExternalStorageDirectory() +
                    "/" + getString(R.string.app_name));

            if (!storageDirectory.exists()){
                storageDirectory.mkdirs();
            }
        } else {
            // Fallback when external storage is not mounted: an app-private directory with the
            // same name, which getDir creates if it is missing.
            storageDirectory = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,recyclerView, new FileItemClickListener(this)));
        instance = this;
        // fetch localized resources
        resources = getResources();
        resources.getString(R.string.app_name);
        // The list is static and can still hold entries from an earlier instance, so it is emptied
        // before loading.
        array_string_mywork.clear();
        loadFiles();
        // The adapter is only created when files exist. If the list starts empty, resetdata
        // creates it once files show up.
        if(array_string_mywork.size()>0){
            noDataLayout.setVisibility(View.GONE);
            adapter=new FileListAdapter(this,array_string_mywork);
            recyclerView.setAdapter(adapter);
        }
        else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    public static void loadFiles(){
        // If the folder is missing or is not a directory, nothing is added and the list stays as
        // the caller left it.
        if (storageDirectory.exists() && storageDirectory.isDirectory()) {
            files = storageDirectory.listFiles();
            // listFiles returns null when the folder can't be read; sorting is skipped for a
            // single entry.
            if(files!=null && files.length>1){
                // newest first
                Collections.sort(Arrays.asList(files), new Comparator() {

                    // Arrays.asList is backed by files, so this sort reorders the array itself.
                    // Newest first: for a file stamped 2000 and one stamped 1000, x2 < x1 gives -1
                    // and the 2000 file comes first; equal stamps give 0. Comparing rather than
                    // subtracting keeps the long difference from being narrowed to int.
                    public int compare(Object o1, Object o2) {
                        long x1 = ((File) o1).lastModified();
                        long x2 = ((File) o2).lastModified();
                        return (x2 < x1) ? -1 : ((x1 < x2) ? 1 : 0);
                    }

                });
            }
            if(files!=null && files.length>=0){
                for (int i = 0; i < files.length; i++) {
                    // Subdirectories are skipped, so only regular files are listed.
                    if(files[i].isFile()){
                        array_string_mywork.add(files[i].getAbsolutePath());
                    }

                }
            }
        }
    }
    @Override
    public void onResume() {
        try {
            super.onResume();
            // Stored before the refresh because showAds passes it to the consent process.
            currentActivity=this;
            // onResume runs on the main thread, so runOnUiThread executes the refresh immediately
            // rather than queueing it.
            runOnUiThread(new ResumeRefresh());

        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Reloads the list in place so the existing adapter sees the change. If the screen started
     * empty, the adapter is created here and the empty view hidden once files appear.
     */
    static void resetdata() {
        array_string_mywork.clear();
        loadFiles();
        if(array_string_mywork.size()>0){
            noDataLayout.setVisibility(View.GONE);
            // Reached when onCreate found no files; the adapter is built here with the last
            // created instance as context.
            if(recyclerView.getAdapter()==null){
                adapter=new FileListAdapter(instance,array_string_mywork);
                recyclerView.setAdapter(adapter);
            }
            // Tells the adapter that the shared list was refilled.
            adapter.notifyDataSetChanged();
        }
        if(array_string_mywork.size()==0){
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showAds() {
        // Ads load only when REMOVE_ADS is off, the device is online and
        // GOOGLE_PLAY_STORE_USERS_ONLY is set; EEA users also need ADS_CONSENT_SET. An EEA user
        // without consent starts the consent process, and that branch neither loads nor hides
        // anything. Every other path hides the ad layout.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            loadAdMobAds();
                        } else {
                            hideAd();
                        }
                    } else {
                        eu_consent_Class.DoConsentProcess(this,currentActivity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        loadAdMobAds();
                    } else {
                        hideAd();
                    }
                }
            } else {
                hideAd();
            }
        } else {
            hideAd();
        }
    }
    public final void hideAd(){
        // Looked up again on each call, so this works even before loadAdMobAds has assigned
        // adLayout.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    public final void loadAdMobAds() {
        try{
            Bundle extras = new Bundle();
            extras.putString("npa","1");
            // The extras bundle goes on both requests only when SHOW_NON_PERSONALIZE_ADS is set.
            // adRequest is used for the banner and adRequestSecond for the interstitial.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adRequestSecond=new AdRequest.Builder()
                        // Pass this bundle into the Builder and set it as the AdMobAdapter's network extras.
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adRequest=new AdRequest.Builder()
                        // Pass this bundle into the Builder and set it as the AdMobAdapter's network extras.
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest=new AdRequest.Builder()
                        .build();
                adRequestSecond=new AdRequest.Builder()
                        .build();
            }
            AdView adView = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            final float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Screen width in dp for the adaptive banner: for example, 1080 px at density 3.0
            // gives 360.
            int adWidth = (int) (adWidthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth));
            adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
            adView.loadAd(adRequest);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayout = findViewById(R.id.ad_layout);
            // Runs on every resume, so each call replaces the banner view in the layout.
            adLayout.removeAllViews();
            adLayout.addView(adView, params);
            // A new interstitial is created and loaded on each call, replacing the previous one;
            // showInterstitialOrExit shows it only once it has loaded.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(eu_consent_Helper.interstitialAdUnitId);
            interstitialAd.loadAd(adRequestSecond);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad continues the interrupted navigation through finishOrPreview,
                    // using the current isBack.
                    finishOrPreview();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }
            });


        }catch (Exception ex){
            // Any failure while setting up ads is only logged, and the file list keeps working
            // without ads.
            ex.printStackTrace();
        }
    }

    public final void showInterstitialOrExit() {
        // Navigation goes straight through when no interstitial exists or it hasn't loaded, so
        // back never waits on an ad.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                finishOrPreview();
            }
        } else {
            finishOrPreview();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before either branch, so finishOrPreview finishes the screen whether it runs now or
        // after the ad closes.
        isBack=true;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            showInterstitialOrExit();
        } else {
            finishOrPreview();
        }
    }
    public final void finishOrPreview(){
        if(isBack){
            finish();
            // Zero for both animations makes the exit instant.
            overridePendingTransition(0,0);
        }
        else {
            // This activity is not finished, so backing out of the preview returns here and
            // onResume reloads the list.
            Intent i = new Intent(MyWorkActivity.this, PreviewActivity.class);
            startActivity(i);
        }
    }

    /**
     * Both steps touch views, so they run on the UI thread; ads are decided before the list
     * reloads.
     */
    private class ResumeRefresh implements Runnable{
        public void run(){
            //decide display one of ads depends upon user's choice
            showAds();
            // reload the file list
            resetdata();
        }
    }

}
