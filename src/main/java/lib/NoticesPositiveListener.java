/*
 * Dismisses whichever dialog raised the click, whatever button index is passed, so it works with
 * any button it is attached to.
 */
package lib;

import android.content.DialogInterface;

/**
 * The notices dialog's close button: dismisses the dialog.
 */
public class NoticesPositiveListener implements DialogInterface.OnClickListener {
    final NoticesDialog noticesDialog;

    public NoticesPositiveListener(NoticesDialog noticesDialog) {
        this.noticesDialog = noticesDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
