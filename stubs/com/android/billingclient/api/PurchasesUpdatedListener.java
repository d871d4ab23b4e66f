// Stand-in for the Google Play Billing Library (not served here): hears about purchases.
package com.android.billingclient.api;

import java.util.List;

/** Hears every purchase outcome; the list is null when nothing was bought. */
public interface PurchasesUpdatedListener {

    /** Called with the outcome and the purchases made, if any. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
