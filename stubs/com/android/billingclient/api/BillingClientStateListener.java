// Stand-in for the Google Play Billing Library (not served here): hears about the connection.
package com.android.billingclient.api;

/** Hears the outcome of {@link BillingClient#startConnection}. */
public interface BillingClientStateListener {

    /** Called when setup has finished, well or not. */
    void onBillingSetupFinished(BillingResult billingResult);

    /** Called when the connection is lost. */
    void onBillingServiceDisconnected();
}
