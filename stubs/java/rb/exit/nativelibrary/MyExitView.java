// Stand-in for rb.exit.nativelibrary.MyExitView (an exit-dialog-with-ad library): a plain exit
// confirmation on the remembered activity. It shows no ad, so the ad arguments are not used.
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class MyExitView {

    private static WeakReference<Activity> activityRef;

    private MyExitView() {
    }

    /** Remembers the activity the exit dialog is shown on. */
    public static void a(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** Shows the exit confirmation: Yes closes the app's task, No closes the dialog. */
    public static void a(boolean removeAds, boolean eeaUser, boolean consentSet, boolean nonPersonalized,
                         String adUnitId) {
        final Activity activity = activityRef.get();
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
