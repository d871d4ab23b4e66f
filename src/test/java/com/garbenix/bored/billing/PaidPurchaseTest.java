/*
 * Checks a paid no-ads purchase end to end on a launched MainActivity. The activity's billing
 * client is swapped for one that answers at once: starting the purchase flow reports one paid
 * purchase straight back to the activity, and consuming only records the token. Tapping the no-ads
 * image must then set the no-ads preference, hide that image, show the thanks toast and consume
 * the purchase's token.
 */
package com.garbenix.bored.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garbenix.bored.Device;
import com.garbenix.bored.MainActivity;
import com.garbenix.bored.R;
import com.garbenix.bored.TBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * A paid purchase (the billing stand-in never pays; this test's own client does): no-ads takes
 * effect and the purchase is consumed.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {

    /**
     * Token passed to consumeAsync; it stays null if the purchase is never consumed, so the last
     * assertion fails.
     */
    private String consumed;

    @Test
    public void aPaidNoAdsPurchaseRemovesTheAdsAndIsConsumed() throws Exception {
        MainActivity activity = (MainActivity) Device.launch().get();
        ((BaseBillingActivity) activity).mBillingClient = new BillingClient() {
            @Override
            public void startConnection(BillingClientStateListener listener) {
            }

            @Override
            public boolean isReady() {
                return true;
            }

            // This never answers, so no product details reach the listener.
            @Override
            public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            }

            @Override
            public BillingResult launchBillingFlow(Activity buyer, BillingFlowParams params) {
                // onPurchasesUpdated runs before launchBillingFlow returns, so the whole purchase
                // is handled within the tap.
                try {
                    // Purchase's constructor declares JSONException, which this override cannot
                    // throw; wrapping it fails the test instead.
                    Purchase purchase = new Purchase("{\"purchaseToken\": \"token-1\"}", "signature");
                    // BillingResponseCode resolves unqualified because this anonymous class
                    // extends BillingClient, which declares it.
                    activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return new BillingResult(BillingResponseCode.OK);
            }

            @Override
            public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
                // The listener is never called, so only the request's token is observed.
                consumed = params.getPurchaseToken();
            }
        };
        Device.tap(activity, "imageViewNoAds");
        assertTrue(TBApplication.getAppComponent().prefs().isNoAdsVersion());
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewNoAds).getVisibility());
        assertEquals("Thank you for buying in TB!!! We will do our best in making TB even greater!", ShadowToast.getTextOfLatestToast());
        assertEquals("token-1", consumed);
    }
}
