// Stand-in for the Google Play Billing Library (not served here): a product on sale.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product on sale, read from its JSON description (key "productId"). */
public class SkuDetails {

    private final String sku;

    public SkuDetails(String originalJson) throws JSONException {
        this.sku = new JSONObject(originalJson).getString("productId");
    }

    /** Returns the product id. */
    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
