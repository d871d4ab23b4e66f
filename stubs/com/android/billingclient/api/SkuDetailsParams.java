// Stand-in for the Google Play Billing Library (not served here): what products to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** The product ids and type for {@link BillingClient#querySkuDetailsAsync}. */
public class SkuDetailsParams {

    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        this.skusList = skusList;
        this.skuType = skuType;
    }

    /** Returns a builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Returns the product ids, in the order asked. */
    public List<String> getSkusList() {
        return skusList;
    }

    /** Returns the product type. */
    public String getSkuType() {
        return skuType;
    }

    /** Builds the params. */
    public static final class Builder {

        private List<String> skusList = new ArrayList<>();
        private String skuType;

        private Builder() {
        }

        /** Sets the product ids. */
        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        /** Sets the product type, e.g. {@link BillingClient.SkuType#INAPP}. */
        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        /** Returns the params. */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList, skuType);
        }
    }
}
