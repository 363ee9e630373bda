package com.norvonix.videoglitcheffect.ks;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.anilokcun.uwmediapicker.ui.activity.UwMediaPickerActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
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

import app.res.AdSizes;
import app.res.AdsPreferences;
import app.res.AnimationEndHandler;
import app.res.AnimationGroup;
import app.res.AnimationItem;
import app.res.BannerRequest;
import app.res.BillingClientCore;
import app.res.BillingClientWrapper;
import app.res.BillingConnectionHandler;
import app.res.BillingErrorCode;
import app.res.BillingLog;
import app.res.BillingResponse;
import app.res.BillingTimeoutCallback;
import app.res.ConsentHelper;
import app.res.ConsumeTask;
import app.res.FragmentHost;
import app.res.MediaPickerBuilder;
import app.res.MediaPickerSettings;
import app.res.MediaSelection;
import app.res.ProductDetailsListener;
import app.res.ProductInfo;
import app.res.ProductQueryParams;
import app.res.PurchaseFlowParams;
import app.res.PurchaseInfo;
import app.res.PurchaseResultHandler;
import app.res.PurchasesUpdateListener;
import app.res.TokenParams;
import app.res.ViewLayoutListener;

import rb.exit.nativelibrary.MyExitView;

public class HomeActivity extends AppCompatActivity implements PurchasesUpdateListener {

    public static Activity currentActivity;

    public ImageView img_info, img_start, img_mywork, img_remove_ads;
    public RelativeLayout adLayout;
    public BannerRequest adRequest;

    public BillingClientWrapper billingClient;
    public int clicked = 0;
    public int galleryRequestCode = 11;
    public static boolean isMywork = false;

    public static void resumeRouting(HomeActivity activity) {
        activity.routeToNextScreen();
    }

    public final void showAdBanner() {

        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (AdsPreferences.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                BannerRequest.Builder requestBuilder = new BannerRequest.Builder();
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = requestBuilder.build();
            } else {
                adRequest = new BannerRequest.Builder().build();
            }

            AdView adView = new AdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adView.a(adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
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

        if (!AdsPreferences.getInstance().getBoolean("REMOVE_ADS", false)) {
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

        BillingClientWrapper.Builder builder = BillingClientWrapper.newBuilder(this);
        builder.pendingPurchases = true;
        builder.listener = HomeActivity.this;

        billingClient = builder.build();

        billingClient.startConnection(new BillingConnectionHandler(HomeActivity.this));

        PurchaseInfo.PurchaseQueryResult purchasesResult =
                billingClient.queryPurchases("inapp");

        if (purchasesResult != null) {
            final List<PurchaseInfo> purchases = purchasesResult.purchases;
            if (purchases != null && !purchases.isEmpty()) {
                for (final PurchaseInfo purchase : purchases) {
                    if (purchase.getSku().equals("ad.free_remove.ads")) {

                        AdsPreferences.getInstance().putBoolean("REMOVE_ADS", true);
                    }
                }
            }
        }


        img_info = (ImageView) findViewById(R.id.img_info);
        img_remove_ads = (ImageView) findViewById(R.id.img_remove_ads);
        img_start = (ImageView) findViewById(R.id.img_start);
        img_mywork = (ImageView) findViewById(R.id.img_mywork);

        AnimationGroup group = AnimationItem
                .of(img_info, img_remove_ads, img_start, img_mywork);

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

        AnimationEndHandler animationEndHandler = new AnimationEndHandler(HomeActivity.this);
        for (AnimationItem item : group.items) {
            item.setEndListener(animationEndHandler);
        }

    }

    @Override
    public void onResume() {

        try {

            super.onResume();
            currentActivity = HomeActivity.this;
            HomeActivity.this.runOnUiThread(new RoutingRunnable(HomeActivity.this));


        } catch (Exception ex) {

            ex.toString();
        }

    }

    public final void routeToNextScreen() {

        if (!AdsPreferences.getInstance().getBoolean("REMOVE_ADS", false)) {

            if (ConsentHelper.isConsentRequired(this)) {

                if (AdsPreferences.getInstance().getBoolean("EEA_USER", false)) {

                    if (AdsPreferences.getInstance().getBoolean("ADS_CONSENT_SET", false)) {

                        if (AdsPreferences.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

                            showAdBanner();

                        } else {
                            hideAds();
                        }

                    } else {

                        ConsentHelper.showConsentForm(this, currentActivity);
                    }
                } else {

                    if (AdsPreferences.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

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

    public final void showRemoveAdsDialog() {

        final Dialog conform_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(1);
        conform_dialog.setContentView(R.layout.eu_consent_dialog_rate);

        Button btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_detail = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);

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


                    List<String> skuList = new ArrayList<> ();
                    skuList.add("ad.free_remove.ads");

                    ProductQueryParams.Builder params = ProductQueryParams.newBuilder();
                    params.setProductList(skuList);
                    params.productType = "inapp";

                    billingClient.queryProductDetails(params.build(),
                            new ProductDetailsListener() {

                                @Override
                                public void onResult(BillingResponse billingResponse,
                                                     List<ProductInfo> productDetailsList) {

                                    for (final ProductInfo productDetail : productDetailsList) {

                                        if ("ad.free_remove.ads".equals(productDetail.getSku())) {

                                            PurchaseFlowParams.Builder flowBuilder =
                                                    PurchaseFlowParams.newBuilder();
                                            flowBuilder.productDetails = productDetail;
                                            PurchaseFlowParams purchaseParams = flowBuilder.build();
                                            int responseCode = billingClient.launchBillingFlow(
                                                    HomeActivity.this,
                                                    purchaseParams
                                            ).responseCode;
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

    public final void hideAds() {

        img_remove_ads = (ImageView) findViewById(R.id.img_remove_ads);
        img_remove_ads.setVisibility(View.GONE);

        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);

    }

    public final void openMyWork() {

        Intent intent = new Intent(this, MyWorkActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    public final void requestStoragePermissions() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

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

    public final void openVideoPicker() {

        MediaPickerBuilder builder = MediaPickerBuilder
                .INSTANCE
                .with(this);

        builder.requestCode = galleryRequestCode;

        builder.galleryMode = MediaPickerBuilder.Mode.VideoGallery;
        builder.columnCount = 3;
        Integer selectionLimit = 1;
        // a limit below 1 leaves the selection limit unset
        builder.selectionLimit = selectionLimit == null || selectionLimit.intValue() < 1 ? null : selectionLimit;
        builder.multipleSelectionsAllowed = true;

        MediaPickerSettings settings = new MediaPickerSettings(builder.galleryMode, builder.selectionLimit,
                builder.columnCount, builder.multipleSelectionsAllowed, builder.compressionEnabled,
                builder.compressionMaxWidth, builder.compressionMaxHeight, builder.compressFormat,
                builder.compressionQuality, builder.compressedFileDestination);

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
                Intent intent = new Intent((fragment = fragmentRef.get()) != null ? fragment.k() : null,
                        UwMediaPickerActivity.class);
                intent.putExtra("UWMediaPickerSettingsKey", settings);
                WeakReference<Fragment> launchFragmentRef = builder.fragmentRef;
                if (launchFragmentRef != null) {
                    Fragment launchFragment = launchFragmentRef.get();
                    if (launchFragment != null) {
                        int requestCode = builder.requestCode;
                        FragmentHost host = launchFragment.w;
                        if (host == null) {
                            throw new IllegalStateException("Fragment " + launchFragment + " not attached to Activity");
                        }
                        ((FragmentActivity.a) host).this$0.a(launchFragment, intent, requestCode, null);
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

        if (data != null && resultCode == RESULT_OK) {

            if (requestCode == this.galleryRequestCode) {

                String[] videos = data.getStringArrayExtra("UwMediaPickerVideosArrayKey");

                MediaSelection.videoPath = videos[0];

                Intent intent = new Intent(HomeActivity.this, VideoEditActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResponse billingResult, List<PurchaseInfo> purchases) {

        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && purchases != null) {
            for (PurchaseInfo purchase : purchases) {

                // a stored purchase state of 4 is pending, any other counts as purchased
                if ((purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {

                    if (!purchase.json.optBoolean("acknowledged", true)) {

                        final String purchaseToken = purchase.getPurchaseToken();
                        final TokenParams consumeParams = new TokenParams(null);
                        consumeParams.developerPayload = null;
                        consumeParams.purchaseToken = purchaseToken;
                        final PurchaseResultHandler consumePurchaseResponseListener =
                        new PurchaseResultHandler(this);

                        final BillingClientCore client = (BillingClientCore) this.billingClient;
                        if (!client.isReady()) {
                            consumePurchaseResponseListener.report(BillingErrorCode.NOT_READY);
                            continue;
                        }
                        if (TextUtils.isEmpty(consumeParams.getPurchaseToken())) {
                            BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                            consumePurchaseResponseListener
                                    .report(BillingErrorCode.INVALID_TOKEN);
                            continue;
                        }
                        if (!client.consumeSupported) {
                            consumePurchaseResponseListener
                                    .report(BillingErrorCode.CONSUME_NOT_SUPPORTED);
                            continue;
                        }
                        if (client
                                .submit(new ConsumeTask(client, consumeParams,
                                        consumePurchaseResponseListener),
                                30000L, new BillingTimeoutCallback(consumePurchaseResponseListener))
                                == null) {
                            consumePurchaseResponseListener.report(client.getErrorCode());
                        }
                        continue;
                    }

                    if (purchase.getSku().equals("ad.free_remove.ads")) {

                        AdsPreferences.getInstance().putBoolean("REMOVE_ADS", true);
                        hideAds();
                    }
                }
            }
        } else if (responseCode == 7) {

            AdsPreferences.getInstance().putBoolean("REMOVE_ADS", true);
            Toast.makeText(this, "3", Toast.LENGTH_SHORT).show();
            hideAds();

        }
    }

    @Override
    public void onBackPressed() {

        boolean isAdsRemoved = AdsPreferences
                .getInstance()
                .getBoolean("REMOVE_ADS", false);


        if (!isAdsRemoved) {

            if (ConsentHelper.isConsentRequired(this)) {

                MyExitView.a(isAdsRemoved,
                        AdsPreferences.getInstance().getBoolean("EEA_USER", false),
                        AdsPreferences.getInstance().getBoolean("ADS_CONSENT_SET", false),
                        AdsPreferences.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false),
                        eu_consent_Helper.fifthValue);

            } else {

                ConsentHelper.showExitDialog(this, currentActivity);
            }
        } else {

            ConsentHelper.showExitDialog(this, currentActivity);

        }
    }

    public static void hideAdsFor(HomeActivity activity) {
        activity.hideAds();
    }
}
