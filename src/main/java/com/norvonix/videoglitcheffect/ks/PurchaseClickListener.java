/*
 * Handles a tap on the ad-free row by opening the settings activity's purchase confirmation
 * dialog.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener
{
    final SettingsActivity activity;
    PurchaseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.showPurchaseDialog();
    }
}
