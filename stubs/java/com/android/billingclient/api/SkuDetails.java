// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing Library): the details of one
// item for sale.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
