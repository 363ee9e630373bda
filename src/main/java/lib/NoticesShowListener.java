/*
 * Show listener that holds both the notices settings and the dialog. It acts at show time, when
 * the dialog's views exist.
 */
package lib;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * When the notices dialog shows, colours its title divider if a divider colour was given.
 */
public class NoticesShowListener implements DialogInterface.OnShowListener {
    final NoticesDialog noticesDialog;
    final Dialog dialog;

    public NoticesShowListener(NoticesDialog noticesDialog, Dialog dialog) {
        this.noticesDialog = noticesDialog;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Zero means that no colour was set, so fully transparent black cannot be used as a
        // divider colour.
        if (noticesDialog.dividerColor != 0) {
            // The divider is looked up by the platform's internal "titleDivider" id. When a theme
            // lacks that id or view, nothing is coloured.
            int dividerId = dialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(noticesDialog.dividerColor);
            }
        }
    }
}
