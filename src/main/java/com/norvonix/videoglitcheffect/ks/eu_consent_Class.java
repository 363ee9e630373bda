package com.norvonix.videoglitcheffect.ks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Consent, network, rate, share and exit helpers used by the app's screens.
 */
public class eu_consent_Class {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isOnline(Context context) {
        // Cast from the system service so that the active network can be read.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * First-run consent request: the user has to pick one of the two choices.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        showConsentDialog(activity, false);
    }

    /**
     * Consent request opened from the settings screen; it can be cancelled.
     */
    public static void DoConsentProcessSetting(Context context, Activity activity) {
        showConsentDialog(activity, true);
    }

    /**
     * With cancelable false, back and outside touches do nothing, so the first-run dialog ends
     * only through a button that saves a choice.
     */
    private static void showConsentDialog(Activity activity, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Ads consent");
        builder.setMessage("We show ads to keep this app free. Choose which ads you would like to see."
                + " You can change your choice at any time in the settings.");
        builder.setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Personalised ads" stores false for the non-personalised flag.
                saveConsent(false);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved as true here, the home screen later asks AdMob for non-personalised ads
                // ("npa" set to "1").
                saveConsent(true);
                dialog.dismiss();
            }
        });
        // In settings a cancel leaves both stored keys as they were.
        builder.setCancelable(cancelable);
        builder.show();
    }

    private static void saveConsent(boolean nonPersonalized) {
        // ADS_CONSENT_SET marks that a choice exists. Without it the consent dialog is shown again
        // and no banner loads.
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the app's store page in the store app, or in the browser when no store app is there.
     */
    public static void RateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // resolveActivity is null when no installed app handles the market scheme, so the web page
        // of the same listing is opened instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        context.startActivity(intent);
    }

    /**
     * Shares the app's name and store link as plain text through a chooser.
     */
    public static void ShareApp(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // Example text: "Try <app name>:" followed by the store link ending in this package name.
        intent.putExtra(Intent.EXTRA_TEXT, "Try " + appName + ":\n"
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Asks before leaving the app; Yes closes the activity's task, No keeps it open.
     */
    public static void ShowExitDialog(Context context, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                activity.finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
