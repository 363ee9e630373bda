/*
 * Handles a tap on the rate row by passing the settings activity to eu_consent_Class.RateApp.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class RateClickListener implements View.OnClickListener
{
    final SettingsActivity activity;
    RateClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        eu_consent_Class.RateApp(activity);
    }
}
