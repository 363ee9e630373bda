// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing Library): the item a
// purchase flow is for.
package com.android.billingclient.api;

public final class BillingFlowParams {

    final SkuDetails skuDetails;

    BillingFlowParams(Builder builder) {
        this.skuDetails = builder.skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        SkuDetails skuDetails;

        Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /**
         * Unset details stay null here, where the Play Billing Library's build throws instead.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
