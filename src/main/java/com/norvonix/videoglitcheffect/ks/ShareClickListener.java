/*
 * Handles a tap on the share row by passing the settings activity to eu_consent_Class.ShareApp.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
    final SettingsActivity activity;
    ShareClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        eu_consent_Class.ShareApp(activity);
    }
}
