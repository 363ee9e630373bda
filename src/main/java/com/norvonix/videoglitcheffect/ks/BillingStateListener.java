package com.norvonix.videoglitcheffect.ks;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingStateListener
implements BillingClientStateListener
  {
    final HomeActivity activity;

    BillingStateListener(HomeActivity activity)
    {
      this.activity = activity;
    }

    public void onBillingSetupFinished(BillingResult billingResult)
    {
    }

    public void onBillingServiceDisconnected()
    {
    }
  }
