/*
 * Handles a tap on the ads consent row. When the device is online, it runs the consent settings
 * process with SettingsActivity.info_activity. Otherwise it shows a toast asking for an internet
 * connection.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class ConsentClickListener implements View.OnClickListener
{
    final SettingsActivity activity;
    ConsentClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        //check is internet network is available...
        if (eu_consent_Class.isOnline(activity))
        {
            eu_consent_Class.DoConsentProcessSetting(activity, SettingsActivity.info_activity);
        }
        else
        {
            eu_consent_Class.ShowErrorToast(activity, "Please enable your internet connection!");
        }
    }
}
