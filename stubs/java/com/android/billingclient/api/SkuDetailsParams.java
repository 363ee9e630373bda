// Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing Library): which skus of
// which type a details query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {

    final List<String> skusList;
    final String skuType;

    SkuDetailsParams(Builder builder) {
        this.skusList = new ArrayList<>(builder.skusList);
        this.skuType = builder.skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        List<String> skusList;
        String skuType;

        Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
