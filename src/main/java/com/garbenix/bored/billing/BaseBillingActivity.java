/*
 * Base activity that sets up Play Billing on creation and lets subclasses start purchases by list
 * position. onCreate builds the BillingClient with this activity as purchase listener and connects
 * asynchronously; a successful setup then queries details for four in-app product IDs into
 * mSkuDetailsList. purchaseProductClicked launches the flow for one loaded product, and every
 * purchase update reaches onPurchasesUpdated, which consumes the first reported purchase so it can
 * be bought again. Until both the connection and the detail query succeed, purchase requests are
 * only logged.
 */
package com.garbenix.bored.billing;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garbenix.bored.BaseTBActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseBillingActivity extends BaseTBActivity implements
        PurchasesUpdatedListener {

    /**
     * Filled by the asynchronous detail query and null until it succeeds; indexes follow the order
     * of the returned list, which the code does not reorder.
     */
    private List<SkuDetails> mSkuDetailsList;
    BillingClient mBillingClient;
    /**
     * Product IDs requested from the store, added once per activity instance in initBillingClient.
     */
    private ArrayList<String> skuList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBillingClient();
    }

    private void initBillingClient(){

        skuList.add("donation_1");
        skuList.add("donation_2");
        skuList.add("donation_3");
        skuList.add("no_ads");

        // setListener(this) routes every purchase result from the client to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(getApplicationContext()).setListener(this).enablePendingPurchases().build();

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The billing client is ready; load the product details.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("BILLING", " | startConnection | RESULT OK");
                    loadSkuDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("BILLING", "| | RESULT: DISCONNECTED");
            }
        });
    }

    /**
     * Queries the store for the listed IDs as in-app products; the result replaces mSkuDetailsList
     * only on an OK response, otherwise the list keeps its previous value, null at first.
     */
    private void loadSkuDetails(){
        // Check if the BillingClient is ready to get sku details
        if (mBillingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                    int responseCode = result.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.e("querySkuDetailsAsync", " responseCode: " + result.getResponseCode());
                        mSkuDetailsList = skuDetailsList;
                    }
                    else
                        Log.e("querySkuDetailsAsync", " responseCode: " + result.getResponseCode());
                }
            });
        }else
            Log.e("querySkuDetailsAsync", "Billing Client not ready");
    }

    /**
     * productID is a position in mSkuDetailsList, not a store ID; e.g. with four details loaded, 0
     * to 3 launch a purchase while -1 or 4 only log. The same log line covers a disconnected
     * client, an unfinished query and an out-of-range index.
     */
    protected void purchaseProductClicked(int productID){
        // Check if the BillingClient is ready and the sku details are loaded
        if (mBillingClient.isReady() && mSkuDetailsList != null
                && productID >= 0 && productID < mSkuDetailsList.size()) {
            // An activity reference from which the billing flow will be launched.
            Activity activity = this;

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsList.get(productID))
                    .build();
            mBillingClient.launchBillingFlow(activity, billingFlowParams);
        }else
            Log.e("querySkuDetailsAsync", "Billing Client not ready");

    }

    /**
     * Consumes only the first purchase in the update so that product can be bought again; a null
     * or empty list does nothing. Consumption runs asynchronously and its outcome is only logged.
     */
    private void allowMultiplePurchases(@Nullable List<Purchase> purchases){

        Purchase consumedPurchase = null;
        if (purchases != null && purchases.size() > 0) {
            Log.d("elad", "purchases: " + purchases.size());
            consumedPurchase = purchases.get(0);
        }
        if(consumedPurchase != null){
            final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(consumedPurchase.getPurchaseToken()).setDeveloperPayload(consumedPurchase.getDeveloperPayload()).build();
            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseToken != null) {
                        Log.d("elad", "AllowMultiplePurchases success, responseCode: " + billingResult.getResponseCode());
                    }
                    else {
                        Log.d("elad", "Can't allowMultiplePurchases, responseCode: " + billingResult.getResponseCode());
                    }
                }
            });
        }
    }

    /**
     * Runs for every purchase update whatever the response code, which is not checked before
     * consuming.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {
        allowMultiplePurchases(purchases);
    }
}
