package lib;

import android.content.DialogInterface;

/**
 * Passes the notices dialog's dismissal on to the listener the NoticesDialog was given, if any.
 */
public class NoticesDismissListener implements DialogInterface.OnDismissListener {
    final NoticesDialog noticesDialog;

    public NoticesDismissListener(NoticesDialog noticesDialog) {
        this.noticesDialog = noticesDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener is optional; when it is null the dismissal goes no further.
        if (noticesDialog.onDismissListener != null) {
            noticesDialog.onDismissListener.onDismiss(dialogInterface);
        }
    }
}
