/*
 * Receives the SKU details for the ad-free purchase and starts the billing flow from the home
 * activity, reached through the click listener that created it.
 */
package com.norvonix.videoglitcheffect.ks;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.ListIterator;

class SkuDetailsListener
  implements SkuDetailsResponseListener
{
  final RemoveAdsClickListener removeAdsClickListener;

  SkuDetailsListener(RemoveAdsClickListener removeAdsClickListener)
  {
    this.removeAdsClickListener = removeAdsClickListener;
  }

  public void onSkuDetailsResponse(BillingResult billingResponseCode, List<SkuDetails> list)
  {
    // Walks every returned entry, and each one whose SKU equals eu_consent_Helper.remove_ads_sku
    // launches a flow; a list holding that SKU twice would launch two.
    ListIterator<SkuDetails> li = list.listIterator();

    while (li.hasNext())
    {
      SkuDetails skuDetails = li.next();
      String sku = skuDetails.getSku();

      if (eu_consent_Helper.remove_ads_sku.equals(sku)) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        // The purchase result arrives through HomeActivity.onPurchasesUpdated, not here.
        int responseCode = this.removeAdsClickListener.activity.billingClient
                .launchBillingFlow(this.removeAdsClickListener.activity, billingFlowParams).getResponseCode();
      }
    }
  }
}
