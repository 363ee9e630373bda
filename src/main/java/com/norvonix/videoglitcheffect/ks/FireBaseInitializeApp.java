/*
 * Sets up the application process. MultiDex is installed first; onCreate then starts the Audience
 * Network and Mobile Ads SDKs, initialises FastSave, records whether the app came from a Play
 * installer, and splits the strings from two native methods into ad unit ids held in
 * eu_consent_Helper's static fields. FastSave must be initialised before the installer flag is
 * saved and before any screen reads its keys.
 */
package com.norvonix.videoglitcheffect.ks;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class FireBaseInitializeApp extends MultiDexApplication {

    public static Context appContext;

    static {
        // Runs once when the class is initialised, so the native methods are bound before either
        // can be called.
        System.loadLibrary("native-lib");
    }

    public native String StringAdmobCode();

    public native String StringFBCode();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can be loaded
        // there.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = FireBaseInitializeApp.this.getApplicationContext();

        AudienceNetworkAds.initialize(FireBaseInitializeApp.this.getApplicationContext());
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());

        MobileAds.initialize(FireBaseInitializeApp.this.getApplicationContext(),
                FireBaseInitializeApp.this.getApplicationContext().getString(R.string.admob_app_id));

        FastSave.init(FireBaseInitializeApp.this.getApplicationContext());

        Context applicationContext = FireBaseInitializeApp.this.getApplicationContext();
        List<String> validInstallers = new ArrayList<>(
                Arrays.asList(new String[]{"com.android.vending", "com.google.android.feedback"}));
        String installerPackageName = applicationContext.getPackageManager()
                .getInstallerPackageName(applicationContext.getPackageName());
        // A null installer name counts as not from the store. An installer of
        // "com.android.vending" sets the flag true.
        boolean installedFromPlayStore = installerPackageName != null
                && validInstallers.contains(installerPackageName);

        FastSave.getInstance().saveBoolean(
                "GOOGLE_PLAY_STORE_USERS_ONLY",
                installedFromPlayStore
        );

        // every part is read, so a code with fewer parts fails here
        String[] APPIDCODE = StringAdmobCode().split("::");
        // Parts one to five become the shared ad unit ids. Parts six to eight and the three
        // Facebook parts are only read into locals.
        eu_consent_Helper.firstValue = APPIDCODE[0];
        eu_consent_Helper.bannerAdUnitId = APPIDCODE[1];
        eu_consent_Helper.interstitialAdUnitId = APPIDCODE[2];
        eu_consent_Helper.nativeAdUnitId = APPIDCODE[3];

        eu_consent_Helper.exitAdUnitId = APPIDCODE[4];
        String sixthValue = APPIDCODE[5];
        String seventhValue = APPIDCODE[6];
        String eighthValue = APPIDCODE[7];

        String[] FBAPPIDCODE = StringFBCode().split("::");
        String fbFirstValue = FBAPPIDCODE[0];
        String fbSecondValue = FBAPPIDCODE[1];
        String fbThirdValue = FBAPPIDCODE[2];

    }

}
