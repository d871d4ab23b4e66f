// Stand-in for the Google Play Billing Library (not served here): the outcome of a call.
package com.android.billingclient.api;

/** The outcome of a billing call: one of {@link BillingClient.BillingResponseCode}. */
public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** Returns the response code. */
    public int getResponseCode() {
        return responseCode;
    }
}
