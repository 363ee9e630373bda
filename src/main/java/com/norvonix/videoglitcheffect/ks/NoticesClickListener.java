/*
 * Shows the notices dialog when the license row is tapped. Any exception while building or showing
 * it is printed and swallowed, so the tap then does nothing.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class NoticesClickListener implements View.OnClickListener
{
    final SettingsActivity activity;
    NoticesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        try
        {
            SettingsActivity.showNotices(activity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
