/*
 * Drives the home screen: it connects Play Billing, sets the ad-free flag from owned purchases,
 * animates four image buttons, and on each resume either shows a banner, starts the consent
 * process or hides ads. Through ImageClickListener the buttons open settings, the purchase dialog,
 * or a storage permission request whose callback opens the video picker or the saved-work screen,
 * chosen by clicked. A picked video's path goes into AppHelper.selectedPath before the editor
 * opens. Purchase results arrive in onPurchasesUpdated, which acknowledges them and stores
 * REMOVE_ADS in FastSave; that key drives routing, exit handling and notification setup.
 */
package com.norvonix.videoglitcheffect.ks;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anilokcun.uwmediapicker.ui.activity.UwMediaPickerActivity;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.norvonix.videoglitcheffect.ks.notification.EveningNotifyService;
import com.norvonix.videoglitcheffect.ks.notification.MorningNotifyService;
import com.norvonix.videoglitcheffect.ks.notification.ReBootReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.res.AnimationGroup;
import app.res.AnimationItem;
import app.res.MediaPickerBuilder;
import app.res.MediaPickerSettings;
import app.res.ViewLayoutListener;

import rb.exit.nativelibrary.MyExitView;

public class HomeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Updated in both onCreate and onResume, and passed to the consent process and the exit dialog
     * as their activity.
     */
    public static Activity currentActivity;

    public ImageView img_info, img_start, img_mywork, img_remove_ads;
    public RelativeLayout adLayout;
    public AdRequest adRequest;

    public BillingClient billingClient;
    /**
     * Records which button asked for storage access: 0 for start, 1 for saved work. It is read
     * after permissions are granted to pick the next screen.
     */
    public int clicked = 0;
    /**
     * Request code for the video picker. onActivityResult acts only on results carrying this code.
     */
    public int galleryRequestCode = 11;
    public static boolean isMywork = false;

    /**
     * Static entry used by RoutingRunnable to run routing for a given activity.
     */
    public static void resumeRouting(HomeActivity activity) {
        activity.routeToNextScreen();
    }

    /**
     * Builds and attaches a new banner on each call. Any exception while building or attaching it
     * is caught and printed.
     */
    public final void showAdBanner() {

        try {

            Bundle extras = new Bundle();
            // The "npa" extra asks AdMob for non-personalised ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = requestBuilder.build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adView.loadAd(adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            adLayout = findViewById(R.id.ad_layout);
            // the banner of an earlier resume makes way for this one
            adLayout.removeAllViews();
            adLayout.addView(adView, params);

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        currentActivity = HomeActivity.this;
        MyExitView.a(this);

        // Notifications and the boot receiver are enabled only while ads are not removed.
        // DONT_KILL_APP keeps the running process alive when the component state changes.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ComponentName receiver = new ComponentName(this, ReBootReceiver.class);
            PackageManager pm = HomeActivity.this.getPackageManager();

            pm.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );

            startService(new Intent(HomeActivity.this, MorningNotifyService.class));
            startService(new Intent(HomeActivity.this, EveningNotifyService.class));

        }

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Play Billing requires pending purchases to be enabled before build.
        builder.enablePendingPurchases();
        // This activity receives every purchase update through onPurchasesUpdated.
        builder.setListener(HomeActivity.this);

        billingClient = builder.build();

        billingClient.startConnection(new BillingStateListener(HomeActivity.this));

        // Reads purchases already owned, so an earlier ad-free purchase sets REMOVE_ADS before
        // onResume makes its routing decision.
        Purchase.PurchasesResult purchasesResult =
                billingClient.queryPurchases("inapp");

        if (purchasesResult != null) {
            final List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null && !purchases.isEmpty()) {
                for (final Purchase purchase : purchases) {
                    // Only the ad-free SKU sets the flag. Other owned items are ignored, and the
                    // flag is never cleared here.
                    if (purchase.getSku().equals("ad.free_remove.ads")) {

                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    }
                }
            }
        }


        img_info = findViewById(R.id.img_info);
        img_remove_ads = findViewById(R.id.img_remove_ads);
        img_start = findViewById(R.id.img_start);
        img_mywork = findViewById(R.id.img_mywork);

        AnimationGroup group = AnimationItem
                .of(img_info, img_remove_ads, img_start, img_mywork);

        // State is set to 1 just before the checks, so each item gets a layout listener and an end
        // scale of 10, and the state 0 branch is not taken.
        for (AnimationItem item : group.items) {
            item.state = 1;

            if (item.state == 1) {
                item.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(item));
            }

            if (item.state == 0) {
                item.startScale = 10.0f;
            } else if (item.state == 1) {

                item.endScale = 10.0f;
            }
        }

        // Each item waits 50 ms and animates for 125 ms, using the shared accelerate-decelerate
        // interpolator for both enter and exit.
        for (AnimationItem item : group.items) {
            item.setDelay(50);
        }

        for (AnimationItem item : group.items) {
            item.setDuration(125);
        }

        AccelerateDecelerateInterpolator interpolator = AnimationItem.interpolator;

        for (AnimationItem item : group.items) {
            item.setEnterInterpolator(interpolator);
        }

        for (AnimationItem item : group.items) {
            item.setExitInterpolator(interpolator);
        }

        // One ImageClickListener instance serves every item. It tells the buttons apart by
        // comparing the view with the activity's fields.
        ImageClickListener animationEndHandler = new ImageClickListener(HomeActivity.this);
        for (AnimationItem item : group.items) {
            item.setEndListener(animationEndHandler);
        }

    }

    @Override
    public void onResume() {

        try {

            super.onResume();
            currentActivity = HomeActivity.this;
            // onResume runs on the UI thread, so runOnUiThread executes routing at once instead of
            // posting it. Exceptions during resume are caught and only turned into a string.
            HomeActivity.this.runOnUiThread(new RoutingRunnable(HomeActivity.this));


        } catch (Exception ex) {

            ex.toString();
        }

    }

    /**
     * Decides ad display on each resume. Example: ads not removed, online, EEA user with consent
     * set and a Play install leads to showAdBanner; the same user without consent starts the
     * consent process instead. Being offline or ad-free hides ads, and a non-Play install hides
     * them unless an EEA user still lacks consent.
     */
    public final void routeToNextScreen() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            if (eu_consent_Class.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {

                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

                            showAdBanner();

                        } else {
                            hideAds();
                        }

                    } else {

                        eu_consent_Class.DoConsentProcess(this, currentActivity);
                    }
                } else {

                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

                        showAdBanner();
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

    /**
     * Builds the purchase confirmation dialog with Roboto text. Buy queries the ad-free SKU and
     * launches the billing flow; Cancel only closes the dialog.
     */
    public final void showRemoveAdsDialog() {

        final Dialog conform_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.eu_consent_dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_detail = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");

        btn_yes.setTypeface(tf);
        btn_no.setTypeface(tf);
        txt_header.setTypeface(tf);
        txt_detail.setTypeface(tf);

        txt_header.setText("Confirm Your In-App Purchase");
        txt_detail.setText("With purchasing this item all ads from application will be removed.");

        btn_yes.setText("Buy");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try {


                    // The query is asynchronous, so the dialog is dismissed below before the SKU
                    // details arrive. The purchase outcome reaches onPurchasesUpdated, not this
                    // listener.
                    List<String> skuList = new ArrayList<> ();
                    skuList.add("ad.free_remove.ads");

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList);
                    params.setType("inapp");

                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {

                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResponse,
                                                     List<SkuDetails> productDetailsList) {

                                    for (final SkuDetails productDetail : productDetailsList) {

                                        if ("ad.free_remove.ads".equals(productDetail.getSku())) {

                                            BillingFlowParams.Builder flowBuilder =
                                                    BillingFlowParams.newBuilder();
                                            flowBuilder.setSkuDetails(productDetail);
                                            BillingFlowParams purchaseParams = flowBuilder.build();
                                            int responseCode = billingClient.launchBillingFlow(
                                                    HomeActivity.this,
                                                    purchaseParams
                                            ).getResponseCode();
                                        }

                                    }
                                }
                            });

                } catch (Exception ex) {

                    ex.printStackTrace();
                }

                conform_dialog.dismiss();

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                conform_dialog.dismiss();

            }
        });

        conform_dialog.show();

    }

    /**
     * Hides the remove-ads button and the banner container with GONE, so they take no layout
     * space. The ad view stays inside the container.
     */
    public final void hideAds() {

        img_remove_ads = findViewById(R.id.img_remove_ads);
        img_remove_ads.setVisibility(View.GONE);

        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);

    }

    /**
     * overridePendingTransition(0, 0) right after startActivity removes the transition animation;
     * settings and the editor are opened the same way.
     */
    public final void openMyWork() {

        Intent intent = new Intent(this, MyWorkActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    /**
     * Asks for read and write storage together. The callback continues only when both are granted,
     * then routes by clicked; when a rationale would be shown, the request simply continues.
     */
    public final void requestStoragePermissions() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                // a denied permission leaves the user on the home screen
                if (!report.areAllPermissionsGranted()) {
                    return;
                }

                if (clicked == 0) {

                    openVideoPicker();

                } else if (clicked == 1) {

                    openMyWork();
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions
                    , PermissionToken token) {

                token.continuePermissionRequest();
            }
        }).check();

    }

    /**
     * Configures the picker for one video in a three-column video gallery and starts it with
     * galleryRequestCode, so the result comes back to onActivityResult.
     */
    public final void openVideoPicker() {

        MediaPickerBuilder builder = MediaPickerBuilder
                .INSTANCE
                .with(this);

        builder.requestCode = galleryRequestCode;

        builder.galleryMode = MediaPickerBuilder.Mode.VideoGallery;
        builder.columnCount = 3;
        // The limit of 1 passes the check unchanged, so only one video is selectable even though
        // multiple selections are flagged as allowed.
        Integer selectionLimit = 1;
        // a limit below 1 leaves the selection limit unset
        builder.selectionLimit = selectionLimit == null || selectionLimit.intValue() < 1 ? null : selectionLimit;
        builder.multipleSelectionsAllowed = true;

        MediaPickerSettings settings = new MediaPickerSettings(builder.galleryMode, builder.selectionLimit,
                builder.columnCount, builder.multipleSelectionsAllowed, builder.compressionEnabled,
                builder.compressionMaxWidth, builder.compressionMaxHeight, builder.compressFormat,
                builder.compressionQuality, builder.compressedFileDestination);

        // When the builder holds an activity reference, the picker starts from that activity.
        // Otherwise it starts from the held fragment, which must be attached or an
        // IllegalStateException is thrown. If neither reference is set, or the held object is
        // gone, nothing starts.
        WeakReference<Activity> activityRef = builder.activityRef;
        if (activityRef != null) {
            Intent intent = new Intent(activityRef.get(), UwMediaPickerActivity.class);
            intent.putExtra("UWMediaPickerSettingsKey", settings);
            WeakReference<Activity> launchActivityRef = builder.activityRef;
            if (launchActivityRef != null) {
                Activity activity = launchActivityRef.get();
                if (activity != null) {
                    activity.startActivityForResult(intent, builder.requestCode);
                }
            }
        } else {
            WeakReference<Fragment> fragmentRef = builder.fragmentRef;
            if (fragmentRef != null) {
                Fragment fragment;
                Intent intent = new Intent((fragment = fragmentRef.get()) != null ? fragment.getActivity() : null,
                        UwMediaPickerActivity.class);
                intent.putExtra("UWMediaPickerSettingsKey", settings);
                WeakReference<Fragment> launchFragmentRef = builder.fragmentRef;
                if (launchFragmentRef != null) {
                    Fragment launchFragment = launchFragmentRef.get();
                    if (launchFragment != null) {
                        int requestCode = builder.requestCode;
                        FragmentActivity host = launchFragment.getActivity();
                        if (host == null) {
                            throw new IllegalStateException("Fragment " + launchFragment + " not attached to Activity");
                        }
                        launchFragment.startActivityForResult(intent, requestCode);
                    }
                }
            }
        }

    }

    public final void openSettings() {

        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and a missing Intent are ignored. Index 0 is read, so a result must
        // carry at least one path.
        if (data != null && resultCode == RESULT_OK) {

            if (requestCode == this.galleryRequestCode) {

                String[] videos = data.getStringArrayExtra("UwMediaPickerVideosArrayKey");

                // The shared static path is set before the editor opens.
                AppHelper.selectedPath = videos[0];

                Intent intent = new Intent(HomeActivity.this, VideoEditActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Code 0 is BillingResponseCode.OK and 7 is ITEM_ALREADY_OWNED in Play Billing.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {

                // only a purchased state counts; a pending purchase waits for a later update
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                    // An unacknowledged purchase is acknowledged and skipped here;
                    // AcknowledgeListener then sets REMOVE_ADS if acknowledgement succeeds. An
                    // already acknowledged purchase with the ad-free SKU sets the flag directly.
                    if (!purchase.isAcknowledged()) {

                        final String purchaseToken = purchase.getPurchaseToken();
                        final AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaseToken).build();
                        final AcknowledgeListener consumePurchaseResponseListener =
                        new AcknowledgeListener(this);

                        this.billingClient.acknowledgePurchase(consumeParams, consumePurchaseResponseListener);
                        continue;
                    }

                    if (purchase.getSku().equals("ad.free_remove.ads")) {

                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        hideAds();
                    }
                }
            }
        } else if (responseCode == 7) {

            // An already-owned item sets the ad-free flag without checking which SKU it was.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            Toast.makeText(this, "3", Toast.LENGTH_SHORT).show();
            hideAds();

        }
    }

    /**
     * While ads are on and the network is available, the stored consent flags and the exit ad unit
     * id go to MyExitView.a. Otherwise the exit dialog from eu_consent_Class is shown.
     */
    @Override
    public void onBackPressed() {

        boolean isAdsRemoved = FastSave
                .getInstance()
                .getBoolean("REMOVE_ADS", false);


        if (!isAdsRemoved) {

            if (eu_consent_Class.isOnline(this)) {

                // isAdsRemoved is always false on this branch.
                MyExitView.a(isAdsRemoved,
                        FastSave.getInstance().getBoolean("EEA_USER", false),
                        FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false),
                        FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false),
                        eu_consent_Helper.exitAdUnitId);

            } else {

                eu_consent_Class.ShowExitDialog(this, currentActivity);
            }
        } else {

            eu_consent_Class.ShowExitDialog(this, currentActivity);

        }
    }

    /**
     * Static route to hideAds for callers holding a HomeActivity reference.
     */
    public static void hideAdsFor(HomeActivity activity) {
        activity.hideAds();
    }
}
