/*
 * Handles the Buy button of the purchase confirmation dialog. It asks the activity's shared
 * billing client for the details of the single in-app item eu_consent_Helper.remove_ads_sku. It
 * hands the asynchronous answer to PurchaseSkuDetailsListener, which starts the billing flow. The
 * dialog is dismissed in every case, even when building or sending the query throws, because the
 * dismiss call sits after the catch.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

// confirm purchase click listener
class ConfirmPurchaseClickListener implements View.OnClickListener
{
    final SettingsActivity activity;

    // conform dialog use for close conform dialog
    final Dialog conformDialog;

    ConfirmPurchaseClickListener(SettingsActivity activity, Dialog conformDialog) {
        this.activity = activity;
        this.conformDialog = conformDialog;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            List<String> skuList = new ArrayList<>();
            skuList.add(eu_consent_Helper.remove_ads_sku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            activity.billingClient.querySkuDetailsAsync(params.build(), new PurchaseSkuDetailsListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        conformDialog.dismiss();
    }
}
