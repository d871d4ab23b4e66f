// Stand-in for the Google Play Billing Library (not served here): what to buy.
package com.android.billingclient.api;

/** The product for {@link BillingClient#launchBillingFlow}. */
public class BillingFlowParams {

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** Returns a builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Returns the product to buy. */
    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /** Builds the params. */
    public static final class Builder {

        private SkuDetails skuDetails;

        private Builder() {
        }

        /** Sets the product to buy. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** Returns the params. */
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
