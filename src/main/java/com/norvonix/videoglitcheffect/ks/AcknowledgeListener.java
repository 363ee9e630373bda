/*
 * Receives the Play Billing answer to a purchase acknowledgement and logs its code and message. On
 * success it records the ad-free flag in FastSave and hides the home screen ads.
 */
package com.norvonix.videoglitcheffect.ks;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.appizona.yehiahd.fastsave.FastSave;

class AcknowledgeListener
  implements AcknowledgePurchaseResponseListener
{
  final HomeActivity activity;

  AcknowledgeListener(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onAcknowledgePurchaseResponse(BillingResult billingResult)
  {
    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());

    // Zero is BillingResponseCode.OK. Any other code leaves the flag unchanged.
    if (billingResult.getResponseCode() == 0)
    {
      FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
      this.activity.hideAds();
    }
  }
}
