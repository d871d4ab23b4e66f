// Stand-in for the Google Play Billing Library (not served here): hears about consumed purchases.
package com.android.billingclient.api;

/** Hears the outcome of {@link BillingClient#consumeAsync}. */
public interface ConsumeResponseListener {

    /** Called with the outcome and the token of the consumed purchase. */
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
