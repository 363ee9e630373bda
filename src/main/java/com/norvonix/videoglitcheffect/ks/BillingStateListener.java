/*
 * Connection listener passed to BillingClient.startConnection from the home and settings screens.
 * Both callbacks are empty, so neither a finished setup nor a disconnect triggers any action.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

//check for billing state, connected or disconnected.
class BillingStateListener
implements BillingClientStateListener
  {
    final Activity activity;

    BillingStateListener(HomeActivity activity)
    {
      this.activity = activity;
    }

    BillingStateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(BillingResult billingResult)
    {
    }

    public void onBillingServiceDisconnected()
    {
    }
  }
