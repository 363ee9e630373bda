/*
 * Boots the app as the system would: it marks the package as installed from the Play Store, runs
 * the Application's onCreate, resolves the manifest's launcher activity and builds it through
 * Robolectric. Other tests reuse startLauncher to reach the home screen. The test checks the
 * Application class and the ad unit ids set at startup, and that the four home buttons are visible
 * and clickable. With the system property start set, it also prints the visible view tree.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as Android starts it: its Application, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher activity named by the manifest, as the launcher would. */
    static Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // installed from the Play Store, so the ads and the remove-ads button are on
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Robolectric has already created the Application; calling onCreate again after the
        // installer is set lets startup code see the Play Store installer.
        app.onCreate();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        // The class name comes from the manifest's launch intent; asSubclass throws if it is not
        // an Activity.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    @Test
    public void appStartsAndHomeShowsItsFourButtons() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FireBaseInitializeApp);
        // the native-lib stand-in was loaded and its parts handed out
        assertEquals(eu_consent_Helper.interstitialAdUnitId, eu_consent_Helper.bannerAdUnitId);
        assertTrue(eu_consent_Helper.nativeAdUnitId.startsWith("ca-app-pub-"));

        Activity home = startLauncher();
        assertTrue(home instanceof HomeActivity);
        for (int id : new int[]{R.id.img_info, R.id.img_remove_ads, R.id.img_start, R.id.img_mywork}) {
            View button = home.findViewById(id);
            assertTrue(button.isShown());
            assertTrue(button.hasOnClickListeners());
        }
        // Boolean.getBoolean reads the JVM system property start, e.g. -Dstart=true.
        if (Boolean.getBoolean("start")) {
            System.out.println("== " + home.getClass().getSimpleName() + " shows:");
            print(home.getWindow().getDecorView(), "");
        }
    }

    static void print(View view, String indent) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app package's resource range, get a name; framework
        // ids and views without an id print none.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints nothing, but its children are still visited one
        // indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
