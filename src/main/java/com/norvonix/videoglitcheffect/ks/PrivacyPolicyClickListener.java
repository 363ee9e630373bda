/*
 * Handles a tap on the privacy row by asking the settings activity to start
 * eu_consent_PrivacyPolicyActivity.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener
{

      final SettingsActivity activity;
    PrivacyPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startPrivacyPolicy();
    }
}
