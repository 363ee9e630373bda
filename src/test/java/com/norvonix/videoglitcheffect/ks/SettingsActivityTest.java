/*
 * Opens SettingsActivity the way a user reaches it, from the intent HomeActivity records when its
 * info button is clicked. It checks the labels, the remove-ads purchase, EEA consent, share, rate,
 * the privacy and licence pages, and the ads. Billing goes through BillingStandIn, whose recorded
 * purchases and flow results the tests set before tapping Buy; its answers are posted to the main
 * looper, so open() and buy() idle it. Ad and consent decisions follow FastSave flags, which tests
 * write with save() and read back with saved(). tearDown resets BillingStandIn after every test.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/** The settings screen, opened from HomeActivity's info button as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The remove-ads product id taken from the app, so the tests look up the same SKU the activity
     * buys.
     */
    private static final String SKU = eu_consent_Helper.remove_ads_sku;

    @After
    public void tearDown() {
        BillingStandIn.reset();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(String key, boolean value) {
        FastSave.getInstance().saveBoolean(key, value);
    }

    private static boolean saved(String key) {
        // A key that was never saved reads as false.
        return FastSave.getInstance().getBoolean(key, false);
    }

    /** Clicks img_info on the home screen and starts the settings screen it asks for. */
    private static SettingsActivity open(Activity home) {
        home.findViewById(R.id.img_info).performClick();
        // Under Robolectric the click only records the intent. Building the activity from it gives
        // the same extras that home sent, and idle then finishes the billing and ad callbacks
        // posted during setup.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean adViewsHidden(Activity s) {
        // Ads count as fully off only when all five are hidden: the ad area, the remove-ads row,
        // the consent row, setting_view_1 and setting_view_3.
        return !shown(s, R.id.ad_layout) && !shown(s, R.id.setting_rel_adfree) && !shown(s, R.id.setting_view_1)
                && !shown(s, R.id.setting_rel_admobconsent) && !shown(s, R.id.setting_view_3);
    }

    /** Opens the remove-ads dialog and taps Buy; the billing answers arrive on the main looper. */
    private static void buy(SettingsActivity s) {
        s.findViewById(R.id.setting_rel_adfree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Confirm Your In-App Purchase",
                ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        // Tapping Yes must close the dialog before the billing flow, and idle delivers the
        // purchase update that follows.
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(dialog.isShowing());
        idle();
    }

    private static Purchase recorded(SettingsActivity s, String sku) {
        // Asks the activity's own client, so the result reflects what BillingStandIn holds after
        // any acknowledgement. Returns null when the SKU was never recorded.
        for (Purchase p : s.billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
            if (p.getSku().equals(sku)) {
                return p;
            }
        }
        return null;
    }

    /** Sets the active network (null: offline) and returns the one before. */
    private static NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo before = cm.getActiveNetworkInfo();
        // Returning the previous network lets a test restore it for its next case.
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the type, counting the root itself;
        // null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsManifestVersionWithRobotoOnEveryLabelAndNoConsentRowForNonEeaUsers() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        // 1.0 is the version name the activity reads from the installed package.
        assertEquals("1.0", ((TextView) s.findViewById(R.id.setting_txt_version)).getText().toString());
        assertNotNull(s.typeface);
        for (int id : new int[]{R.id.setting_lbl_version, R.id.setting_lbl_adfree, R.id.setting_lbl_admobconsent,
                R.id.setting_lbl_shareapp, R.id.setting_lbl_rateus, R.id.setting_lbl_privacy,
                R.id.setting_lbl_license, R.id.setting_txt_version}) {
            // assertSame requires every label to use the exact Typeface instance the activity
            // loaded, not merely an equal one.
            assertSame(s.typeface, ((TextView) s.findViewById(id)).getTypeface());
        }
        // Without EEA_USER, the consent row and setting_view_3 stay hidden while the remove-ads
        // row shows.
        assertFalse(shown(s, R.id.setting_rel_admobconsent));
        assertFalse(shown(s, R.id.setting_view_3));
        assertTrue(shown(s, R.id.setting_rel_adfree));
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsRecordedThenAcknowledgesAndHidesAds() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        s.findViewById(R.id.setting_rel_adfree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only closes the dialog and starts no flow.
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());

        buy(s); // the stand-in answers unpaid: the flow ends cancelled
        assertFalse(saved("REMOVE_ADS"));
        assertTrue(shown(s, R.id.ad_layout));
        assertNull(recorded(s, SKU));

        // The next flow now returns a purchased remove-ads item. The activity then saves
        // REMOVE_ADS, acknowledges the purchase and hides every ad view.
        BillingStandIn.recordFlowPurchase(SKU, Purchase.PurchaseState.PURCHASED);
        buy(s);
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(recorded(s, SKU).isAcknowledged());
        assertTrue(adViewsHidden(s));
    }

    @Test
    public void existingRemoveAdsPurchaseIsAcknowledgedOnOpenAndAdsStayOff() throws Exception {
        Activity home = AppStartTest.startLauncher();
        // Two unacknowledged purchases exist before opening. Only the remove-ads SKU gets
        // acknowledged and turns ads off, the other item is left alone, and no native ad is
        // loaded.
        BillingStandIn.recordPurchase("other.item", Purchase.PurchaseState.PURCHASED, false);
        BillingStandIn.recordPurchase(SKU, Purchase.PurchaseState.PURCHASED, false);
        SettingsActivity s = open(home);
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(recorded(s, SKU).isAcknowledged());
        assertFalse(recorded(s, "other.item").isAcknowledged());
        assertTrue(adViewsHidden(s));
        assertNull(s.nativeAd);
    }

    @Test
    public void consentRowLetsEeaUsersChooseAdsOnlineAndAsksForInternetOffline() throws Exception {
        Activity home = AppStartTest.startLauncher();
        save("EEA_USER", true);
        // Both flags are set, so the consent row shows and no first-open consent dialog appears.
        save("ADS_CONSENT_SET", true);
        SettingsActivity s = open(home);
        assertTrue(shown(s, R.id.setting_rel_admobconsent));
        assertTrue(shown(s, R.id.setting_view_3));

        s.findViewById(R.id.setting_rel_admobconsent).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button picks non-personalised ads and stores SHOW_NON_PERSONALIZE_ADS; the
        // positive button below clears that flag again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(saved("SHOW_NON_PERSONALIZE_ADS"));

        s.findViewById(R.id.setting_rel_admobconsent).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(saved("SHOW_NON_PERSONALIZE_ADS"));
        assertTrue(saved("ADS_CONSENT_SET"));

        // Offline, the row shows a toast and no dialog, so the latest dialog is still the one from
        // before.
        setNetwork(null);
        s.findViewById(R.id.setting_rel_admobconsent).performClick();
        assertEquals("Please enable your internet connection!", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheAppNameAndRateOpensTheStorePage() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        String pkg = s.getPackageName();
        s.findViewById(R.id.setting_rel_shareapp).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must name the app and contain the package id.
        assertTrue(text, text.contains("Video Glitch Effect") && text.contains(pkg));

        // no store app: the store page opens in the browser
        s.findViewById(R.id.setting_rel_rateus).performClick();
        Intent rate = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // With no app handling market: links, rate falls back to the https store page.
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, rate.getDataString());

        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        shadowOf(s.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(s.getPackageManager()).addIntentFilterForActivity(store, filter);
        s.findViewById(R.id.setting_rel_rateus).performClick();
        assertEquals("market://details?id=" + pkg, shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyOpensThePageShippedWithTheApp() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        s.findViewById(R.id.setting_rel_privacy).performClick();
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(eu_consent_PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        eu_consent_PrivacyPolicyActivity policy =
                Robolectric.buildActivity(eu_consent_PrivacyPolicyActivity.class, intent).setup().get();
        String url = shadowOf(policy.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        try (InputStream in = policy.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes next() return the whole stream as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("<h1>Privacy Policy</h1>"));
        }
    }

    @Test
    public void licencesShowTheNoticesOfTheUsedLibrariesInADialogWithClose() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        // The earlier dialog is kept so the check can prove that a new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        s.findViewById(R.id.setting_rel_license).performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
        // The licence HTML is passed through loadDataWithBaseURL, and each library name or licence
        // phrase listed must be in it.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        for (String name : new String[]{"Android Jetpack", "Glide", "Dexter", "RoundedImageView", "LicensesDialog",
                "Copyright 2015 Karumi", "Apache License", "Redistribution and use in source"}) {
            assertTrue(name, html.contains(name));
        }
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playStoreUserSeesANativeAdAndAnInterstitialOnBack() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        FrameLayout frame = s.findViewById(R.id.native_ad_layout);
        // The native ad is a single UnifiedNativeAdView whose headline, body, call to action and
        // icon are filled from the test ad.
        assertEquals(1, frame.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Test ad", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("This is a placeholder ad.", ((TextView) adView.getBodyView()).getText().toString());
        assertEquals("Open", ((TextView) adView.getCallToActionView()).getText().toString());
        assertNotNull(((ImageView) adView.getIconView()).getDrawable());
        assertNotNull(s.nativeAd);
        // A non-EEA user's request carries no AdMob network extras.
        assertNull(s.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertTrue(shown(s, R.id.ad_layout));

        assertTrue(s.interstitialAd.isLoaded());
        // Back shows the loaded interstitial, after which isLoaded is false, and then finishes the
        // activity.
        s.onBackPressed();
        assertFalse("the interstitial was shown", s.interstitialAd.isLoaded());
        assertTrue(s.isFinishing());
    }

    @Test
    public void onResumeLoadsAdsOnlyWhenNotRemovedOnlineFromPlayStoreAndWithEeaConsent() throws Exception {
        Activity home = AppStartTest.startLauncher();
        // ads removed: nothing is loaded, back leaves at once
        save("REMOVE_ADS", true);
        SettingsActivity s = open(home);
        assertTrue(adViewsHidden(s));
        // With REMOVE_ADS set, interstitialAd is never created and back finishes at once.
        assertNull(s.interstitialAd);
        s.onBackPressed();
        assertTrue(s.isFinishing());
        save("REMOVE_ADS", false);

        // offline
        NetworkInfo network = setNetwork(null);
        s = open(home);
        assertTrue(adViewsHidden(s));
        assertNull(s.nativeAd);
        setNetwork(network);

        // not installed from the Play Store
        save("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        s = open(home);
        assertTrue(adViewsHidden(s));
        assertNull(s.interstitialAd);
        save("GOOGLE_PLAY_STORE_USERS_ONLY", true);

        // EEA user without consent: asked first (no way around the dialog), ads after the choice
        save("EEA_USER", true);
        s = open(home);
        assertNull(s.nativeAd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The consent dialog cannot be cancelled, so the only way past it is a choice; the
        // negative choice stores ADS_CONSENT_SET.
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(saved("ADS_CONSENT_SET"));

        // EEA user with consent for non-personalised ads: the requests carry npa=1
        s = open(home);
        assertNotNull(s.nativeAd);
        // After that choice, both adRequest and adRequestNonPersonalized carry npa=1 in their
        // AdMob extras.
        assertEquals("1", s.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", s.adRequestNonPersonalized.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void purchaseUpdatesOnlyRemoveAdsForAPurchasedItemOrAnAlreadyOwnedOne() throws Exception {
        SettingsActivity s = open(AppStartTest.startLauncher());
        // A pending purchase is neither saved nor acknowledged.
        BillingStandIn.recordFlowPurchase(SKU, Purchase.PurchaseState.PENDING);
        buy(s);
        assertFalse(saved("REMOVE_ADS"));
        assertFalse(recorded(s, SKU).isAcknowledged());

        // ITEM_NOT_OWNED changes nothing, and the ad area and remove-ads row stay visible.
        BillingStandIn.setNextFlowResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED);
        buy(s);
        assertFalse(saved("REMOVE_ADS"));
        assertTrue(shown(s, R.id.ad_layout) && shown(s, R.id.setting_rel_adfree));

        // ITEM_ALREADY_OWNED grants remove-ads without a new purchase and hides every ad view.
        BillingStandIn.setNextFlowResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED);
        buy(s);
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(adViewsHidden(s));
    }
}
