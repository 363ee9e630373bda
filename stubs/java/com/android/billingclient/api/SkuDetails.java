// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing Library): the details of one
// item for sale.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }
}
