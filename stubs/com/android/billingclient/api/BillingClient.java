// Stand-in for the Google Play Billing Library (not served here): a client that always answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store. The client from {@link Builder#build()} never takes payment: every
 * purchase flow ends as cancelled by the user. Tests may subclass this class to answer otherwise.
 */
public abstract class BillingClient {

    /** Response codes of {@link BillingResult}. */
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** Product types. */
    public interface SkuType {
        String INAPP = "inapp";
    }

    public BillingClient() {
    }

    /** Returns a builder for the client. */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Connects; the listener is told the outcome on the main looper. */
    public abstract void startConnection(BillingClientStateListener listener);

    /** Returns whether the client is connected. */
    public abstract boolean isReady();

    /** Looks up the products named in the params; answers on the main looper. */
    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    /** Starts buying; the outcome reaches the PurchasesUpdatedListener later. */
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    /** Consumes a purchase; answers on the main looper. */
    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    /** Builds the client. */
    public static final class Builder {

        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder() {
        }

        /** Sets the listener told of every purchase update. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Enables pending purchases, as build() requires. */
        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        /** Returns the unpaid client; needs a listener and pending purchases enabled. */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Pending purchases must be enabled");
            }
            return new UnpaidBillingClient(listener);
        }
    }

    /** The stand-in client: knows every product and never takes payment. */
    private static final class UnpaidBillingClient extends BillingClient {

        private final PurchasesUpdatedListener purchasesListener;
        private volatile boolean ready;

        UnpaidBillingClient(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public void startConnection(final BillingClientStateListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
                }
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
            final List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                try {
                    details.add(new SkuDetails(new JSONObject()
                            .put("productId", sku).put("type", params.getSkuType()).toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
                }
            });
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            post(new Runnable() {
                @Override
                public void run() {
                    purchasesListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            });
            return new BillingResult(BillingResponseCode.OK);
        }

        @Override
        public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
            final String token = params.getPurchaseToken();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), token);
                }
            });
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
