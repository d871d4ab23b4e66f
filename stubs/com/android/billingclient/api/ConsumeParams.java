// Stand-in for the Google Play Billing Library (not served here): what purchase to consume.
package com.android.billingclient.api;

/** The purchase for {@link BillingClient#consumeAsync}. */
public class ConsumeParams {

    private final String purchaseToken;
    private final String developerPayload;

    private ConsumeParams(String purchaseToken, String developerPayload) {
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    /** Returns a builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Returns the token of the purchase to consume. */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** Returns the developer payload. */
    public String getDeveloperPayload() {
        return developerPayload;
    }

    /** Builds the params. */
    public static final class Builder {

        private String purchaseToken;
        private String developerPayload;

        private Builder() {
        }

        /** Sets the token of the purchase to consume. */
        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** Sets the developer payload. */
        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        /** Returns the params. */
        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken, developerPayload);
        }
    }
}
