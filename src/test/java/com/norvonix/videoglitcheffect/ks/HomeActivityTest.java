/*
 * Drives the home screen through Robolectric. start boots the app as the launcher would and drains
 * the main looper; helpers read and write FastSave flags, cut the network, grant storage, tap the
 * remove-ads dialog and build BillingResult objects by reflection. Tests cover reminder services
 * and the reboot receiver, the animated button clicks, the media picker and Dexter paths, billing
 * purchases and callbacks, banner and consent routing, and both exit dialogs. Flags saved through
 * FastSave carry across start calls within a test, so the order of saves matters. tearDown clears
 * Dexter's static instance and BillingStandIn's records.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.anilokcun.uwmediapicker.ui.activity.UwMediaPickerActivity;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.norvonix.videoglitcheffect.ks.notification.EveningNotifyService;
import com.norvonix.videoglitcheffect.ks.notification.MorningNotifyService;
import com.norvonix.videoglitcheffect.ks.notification.ReBootReceiver;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.res.MediaPickerSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Product id of the remove-ads item; purchases under any other id leave REMOVE_ADS unsaved.
     */
    static final String SKU = "ad.free_remove.ads";
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Dexter keeps its state in a static field; clearing it, and BillingStandIn's records,
        // keeps one test's state out of the next.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        BillingStandIn.reset();
    }

    static HomeActivity start() throws Exception {
        HomeActivity home = (HomeActivity) AppStartTest.startLauncher();
        // Runs work posted during startup, so later checks such as billingClient.isReady see its
        // results.
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void resume(Activity activity) {
        // A pause then resume makes onResume run again and re-read the saved flags, which the
        // routing test relies on.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    static void save(String key, boolean value) {
        FastSave.getInstance().saveBoolean(key, value);
    }

    static boolean saved(String key) {
        // A missing key reads as false.
        return FastSave.getInstance().getBoolean(key, false);
    }

    void offline() {
        // With no active network the app treats itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static boolean adsHidden(HomeActivity home) {
        // Both the remove-ads button and the ad container must be gone, not only one.
        return home.findViewById(R.id.img_remove_ads).getVisibility() == View.GONE
                && home.findViewById(R.id.ad_layout).getVisibility() == View.GONE;
    }

    /** The banner placed last in ad_layout, once loaded, or null. */
    static AdView banner(HomeActivity home) {
        ViewGroup layout = home.findViewById(R.id.ad_layout);
        View last = layout.getChildCount() == 0 ? null : layout.getChildAt(layout.getChildCount() - 1);
        // A loaded banner holds exactly one child; an AdView that has not loaded, a hidden layout
        // or any other last child gives null.
        return layout.isShown() && last instanceof AdView && ((AdView) last).getChildCount() == 1 ? (AdView) last : null;
    }

    static void assertStarted(Activity activity, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        // Advances 400 ms of main-looper time so the scale animation has finished before the scale
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Taps img_remove_ads, then that button of the confirm dialog, which closes. */
    static Dialog removeAds(HomeActivity home, int button) {
        home.img_remove_ads.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button id chooses Buy or Cancel; idling lets the billing callbacks run before the
        // dialog is checked.
        dialog.findViewById(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    static BillingResult result(int code) {
        // Built by reflection through the (int, String) constructor; in the billing library code 0
        // means OK.
        return ReflectionHelpers.callConstructor(BillingResult.class,
                ClassParameter.from(int.class, code), ClassParameter.from(String.class, ""));
    }

    @Test
    public void startArmsRemindersConnectsBillingAndGivesTheButtonsAnimatedClicks() throws Exception {
        HomeActivity home = start();

        ComponentName reboot = new ComponentName(app, ReBootReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(reboot));
        // Reminder services are started morning first, then evening, and getNextStartedService
        // pops them in that order.
        assertEquals(MorningNotifyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(home.billingClient.isReady());
        assertFalse(saved("REMOVE_ADS"));

        for (View button : new View[]{home.img_info, home.img_remove_ads, home.img_start, home.img_mywork}) {
            // A DOWN must shrink the button below scale 1 and a CANCEL restore it to exactly 1.
            assertTrue(shadowOf(button).getOnClickListener() instanceof ImageClickListener);
            touch(button, MotionEvent.ACTION_DOWN);
            assertTrue(button.getScaleX() < 1f && button.getScaleY() < 1f);
            touch(button, MotionEvent.ACTION_CANCEL);
            assertEquals(1f, button.getScaleX(), 0f);
        }
    }

    @Test
    public void infoOpensSettings() throws Exception {
        HomeActivity home = start();
        home.img_info.performClick();
        assertStarted(home, SettingsActivity.class);
    }

    @Test
    public void startAsksForStorageThenPicksAVideoAndOpensTheEditor() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File older = new File(dir, "older.mp4");
        File newer = new File(dir, "newer.3gp");
        older.createNewFile();
        newer.createNewFile();
        // older.mp4 gets the earlier time; the test later expects the picker's item at index 1 to
        // be this file.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        grantStorage();
        HomeActivity home = start();
        // Cleared so the answers without data can be shown to leave it empty.
        AppHelper.selectedPath = "";

        home.img_start.performClick();
        assertFalse(HomeActivity.isMywork);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(UwMediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for at most one item.
        assertEquals(1, (int) ((MediaPickerSettings) pick.getSerializableExtra("UWMediaPickerSettingsKey")).selectionLimit);

        // a cancelled picker, or an answer without data, leaves the home screen as it was
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", AppHelper.selectedPath);

        UwMediaPickerActivity picker = Robolectric.buildActivity(UwMediaPickerActivity.class, pick).setup().get();
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are handed to the home screen, which stores the
        // path and opens the editor.
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(older.getAbsolutePath(), AppHelper.selectedPath);
        assertStarted(home, VideoEditActivity.class);
    }

    @Test
    public void myWorkAsksForStorageThroughDexterThenOpensMyWorkOnlyIfAllowed() throws Exception {
        HomeActivity home = start();
        // not granted yet: Dexter's screen (declared in the manifest) asks; the user denies, then allows
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            home.img_mywork.performClick();
            assertTrue(HomeActivity.isMywork);
            // Storage is not granted yet, so the click starts DexterActivity, which then asks for
            // two permissions.
            Intent ask = shadowOf(home).getNextStartedActivity();
            assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
            DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
            String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
            assertEquals(2, asked.length);
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // Granting before the callback makes the system's permission state match the
                // answer being sent.
                grantStorage();
            }
            dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                    new int[]{answer, answer});
            idle();
            boolean myWork = false; // started after Dexter's own permission request
            // Drains every started activity, since the flow may start others, and looks for
            // MyWorkActivity among them.
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                myWork |= i.getComponent() != null && i.getComponent().getClassName().equals(MyWorkActivity.class.getName());
            }
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, myWork);
        }
    }

    @Test
    public void removeAdsConfirmsThenBuysThroughBilling() throws Exception {
        HomeActivity home = start();
        // Buy: the store answers unpaid, so the ads stay
        Dialog confirm = removeAds(home, R.id.dialog_conform_btn_yes);
        assertEquals("Confirm Your In-App Purchase",
                ((TextView) confirm.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        assertEquals("Buy", ((Button) confirm.findViewById(R.id.dialog_conform_btn_yes)).getText().toString());
        assertFalse(saved("REMOVE_ADS"));
        // After an unpaid answer the banner and the remove-ads button both stay.
        assertTrue(banner(home) != null && home.img_remove_ads.isShown());

        // Cancel only closes: the purchase the store holds for the next flow is not taken
        BillingStandIn.recordFlowPurchase(SKU, Purchase.PurchaseState.PURCHASED);
        removeAds(home, R.id.dialog_conform_btn_no);
        assertFalse(saved("REMOVE_ADS"));

        // Buy: the purchase comes back unacknowledged, is acknowledged, and the ads go
        removeAds(home, R.id.dialog_conform_btn_yes);
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(adsHidden(home));
        // The first purchase the client returns must now be acknowledged.
        assertTrue(home.billingClient.queryPurchases("inapp").getPurchasesList().get(0).isAcknowledged());
    }

    @Test
    public void resumeShowsTheBannerToAPlayStoreUser() throws Exception {
        HomeActivity home = start();
        AdView banner = banner(home);
        assertEquals("Test ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // No AdMob extras are set, so this request carries no npa flag.
        assertNull(home.adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertTrue(home.img_remove_ads.isShown());
        // a later resume replaces the banner
        resume(home);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void backWithAdsOnlineAsksThroughTheExitViewAndYesFinishes() throws Exception {
        HomeActivity home = start();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        press(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void startSavesRemoveAdsOnlyForAnOwnedRemoveAdsPurchaseThenSkipsReminders() throws Exception {
        // A purchased, acknowledged item under another id must not remove ads.
        BillingStandIn.recordPurchase("other.item", Purchase.PurchaseState.PURCHASED, true);
        HomeActivity home = start();
        assertFalse(saved("REMOVE_ADS"));
        assertTrue(banner(home) != null);

        BillingStandIn.recordPurchase(SKU, Purchase.PurchaseState.PURCHASED, true);
        home = start();
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(adsHidden(home));

        // a later start with REMOVE_ADS saved starts no reminders and leaves the reboot receiver alone
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // The loop above emptied the started-service queue, so the null check below sees only the
        // next start; disabling the receiver by hand shows that start does not enable it again.
        ComponentName reboot = new ComponentName(app, ReBootReceiver.class);
        app.getPackageManager().setComponentEnabledSetting(reboot,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        assertTrue(adsHidden(start()));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(reboot));
    }

    @Test
    public void routingDecidesBetweenBannerConsentAndNoAds() throws Exception {
        // not installed from the Play Store: no ads
        HomeActivity home = start();
        // Overwriting the flag and resuming is enough to drop the ads.
        save("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        resume(home);
        assertTrue(adsHidden(home));

        // EEA user without stored consent: the consent dialog, and no banner yet
        save("EEA_USER", true);
        // EEA_USER stays saved into the new start, which shows the consent dialog in place of a
        // banner.
        home = start();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ads consent", shadowOf(consent).getTitle().toString());
        assertNull(banner(home));
        assertTrue(home.img_remove_ads.isShown());
        // The negative button stores consent for non-personalised ads.
        press(consent, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(saved("ADS_CONSENT_SET") && saved("SHOW_NON_PERSONALIZE_ADS"));

        // consent stored: the banner, asking for non-personalised ads; not from the Play Store: none
        resume(home);
        assertTrue(banner(home) != null);
        // npa "1" in the AdMob extras asks for non-personalised ads.
        assertEquals("1", home.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        save("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        resume(home);
        assertTrue(adsHidden(home));

        // ads removed, or offline: no ads, whatever else is stored
        save("REMOVE_ADS", true);
        // REMOVE_ADS hides the ads whatever else is stored; being offline does the same.
        assertTrue(adsHidden(start()));
        save("REMOVE_ADS", false);
        offline();
        assertTrue(adsHidden(start()));
    }

    @Test
    public void backWithAdsRemovedOrOfflineAsksThroughTheAppsExitDialog() throws Exception {
        save("REMOVE_ADS", true);
        HomeActivity home = start();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        // The negative answer only closes the dialog and the screen stays.
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        save("REMOVE_ADS", false);
        offline();
        home = start();
        home.onBackPressed();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        press(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void purchasesUpdatedRemovesAdsOnlyForAPurchasedAcknowledgedItemOrCode7() throws Exception {
        HomeActivity home = start();
        // pending, or another item: nothing changes
        home.onPurchasesUpdated(result(0), Arrays.asList(
                BillingStandIn.recordPurchase(SKU, Purchase.PurchaseState.PENDING, false),
                BillingStandIn.recordPurchase("other.item", Purchase.PurchaseState.PURCHASED, true)));
        // Neither a pending remove-ads purchase nor another item's completed one saves the flag.
        idle();
        assertFalse(saved("REMOVE_ADS"));
        // not acknowledged, and the store does not know it: the acknowledgement fails, ads stay
        Purchase unknown = BillingStandIn.recordPurchase(SKU, Purchase.PurchaseState.PURCHASED, false);
        // reset clears the recorded purchases, so acknowledging this one fails.
        BillingStandIn.reset();
        home.onPurchasesUpdated(result(0), Arrays.asList(unknown));
        idle();
        assertFalse(saved("REMOVE_ADS"));
        assertTrue(banner(home) != null && home.img_remove_ads.isShown());

        // purchased and acknowledged, among other items
        home.onPurchasesUpdated(result(0), Arrays.asList(
                BillingStandIn.recordPurchase("other.item", Purchase.PurchaseState.PURCHASED, true),
                BillingStandIn.recordPurchase(SKU, Purchase.PurchaseState.PURCHASED, true)));
        // Checked without idling, so for an acknowledged purchase the flag is saved within
        // onPurchasesUpdated itself.
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(adsHidden(home));

        // the store says the item is already owned (code 7)
        save("REMOVE_ADS", false);
        home = start();
        // The next purchase flow answers 7, the billing library's ITEM_ALREADY_OWNED, which must
        // also remove the ads.
        BillingStandIn.setNextFlowResult(7);
        removeAds(home, R.id.dialog_conform_btn_yes);
        assertTrue(saved("REMOVE_ADS"));
        assertTrue(adsHidden(home));
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }
}
