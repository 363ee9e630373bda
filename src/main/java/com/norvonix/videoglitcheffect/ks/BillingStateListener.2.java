package com.norvonix.videoglitcheffect.ks;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

//check for billing state, connected or disconnected.
class BillingStateListener implements BillingClientStateListener
{
    final SettingsActivity activity;
    BillingStateListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
