/*
 * Buy button handler that asks Play Billing for the details of the SKU held in
 * eu_consent_Helper.remove_ads_sku and hands the answer to SkuDetailsListener. The dialog closes
 * straight away, whether or not the query call threw.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

class RemoveAdsClickListener
  implements View.OnClickListener
{
  final HomeActivity activity;
  final Dialog conform_dialog;

  RemoveAdsClickListener(HomeActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.conform_dialog = dialog;
  }

  public void onClick(View view)
  {
    try
    {
      List skuList = new ArrayList();
      skuList.add( eu_consent_Helper.remove_ads_sku);
      SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
      builder.setSkusList(skuList).setType("inapp");
        // Passes itself, so the details listener can reach the activity and its billing client.
        this.activity.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsListener(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.conform_dialog.dismiss();
  }
}
