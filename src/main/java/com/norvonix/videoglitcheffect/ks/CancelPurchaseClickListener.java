/*
 * Handles the Cancel button of the purchase confirmation dialog built by
 * SettingsActivity.showPurchaseDialog; it only dismisses that dialog, so nothing is queried or
 * bought.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

class CancelPurchaseClickListener implements View.OnClickListener
{
    final SettingsActivity activity;

    // conform dialog use for close conform dialog
    final Dialog conformDialog;

    CancelPurchaseClickListener(SettingsActivity activity, Dialog conformDialog) {
        this.activity = activity;
        this.conformDialog = conformDialog;
    }

    @Override
    public void onClick(View v)
    {
        conformDialog.dismiss();
    }
}
