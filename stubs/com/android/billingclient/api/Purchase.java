// Stand-in for the Google Play Billing Library (not served here): a purchase made.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from its JSON description (keys "purchaseToken" and "developerPayload"). */
public class Purchase {

    private final String purchaseToken;
    private final String developerPayload;

    public Purchase(String originalJson, String signature) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        this.purchaseToken = json.optString("purchaseToken");
        this.developerPayload = json.optString("developerPayload");
    }

    /** Returns the purchase token ("" if the JSON has none). */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** Returns the developer payload ("" if the JSON has none). */
    public String getDeveloperPayload() {
        return developerPayload;
    }
}
