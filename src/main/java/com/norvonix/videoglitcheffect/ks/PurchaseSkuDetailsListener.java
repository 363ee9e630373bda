/*
 * Receives the answer to the item details query sent by ConfirmPurchaseClickListener and starts
 * the billing flow for the remove-ads item. It reaches the activity and its billing client through
 * the listener that created it. The purchase outcome arrives later in
 * SettingsActivity.onPurchasesUpdated, which is registered as the billing client's listener.
 */
package com.norvonix.videoglitcheffect.ks;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class PurchaseSkuDetailsListener implements SkuDetailsResponseListener
{
    final ConfirmPurchaseClickListener listener;

    PurchaseSkuDetailsListener(ConfirmPurchaseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
    {
        // no details are delivered when the query failed
        if (skuDetailsList == null)
        {
            return;
        }

        //ensure user purchase a correct item...
        for (SkuDetails skuDetails : skuDetailsList)
        {
            // Only a detail whose SKU equals remove_ads_sku launches a flow; any other item in the
            // list is skipped.
            String sku = skuDetails.getSku();
            if (eu_consent_Helper.remove_ads_sku.equals(sku))
            {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                // launch billing flow comes here and after that show purchase dialog...
                int responseCode = listener.activity.billingClient.launchBillingFlow(listener.activity, flowParams).getResponseCode();

            } 
        }
    }
}
