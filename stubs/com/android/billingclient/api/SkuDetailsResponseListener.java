// Stand-in for the Google Play Billing Library (not served here): hears about products looked up.
package com.android.billingclient.api;

import java.util.List;

/** Hears the outcome of {@link BillingClient#querySkuDetailsAsync}. */
public interface SkuDetailsResponseListener {

    /** Called with the outcome and the products found (null on failure). */
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
