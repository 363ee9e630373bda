// Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing Library): which skus a
// details query asks for (the stand-in has only in-app items, so the type is not kept).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {

    final List<String> skusList;

    SkuDetailsParams(Builder builder) {
        this.skusList = new ArrayList<>(builder.skusList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        List<String> skusList;

        Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
