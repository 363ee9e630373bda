// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library). No store is
// reached and nothing is ever paid: the client knows only the purchases a test recorded through
// BillingStandIn, and a purchase flow with nothing recorded ends as cancelled by the user.
// Answers arrive on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(Builder builder) {
        this.listener = builder.listener;
    }

    /**
     * The context is ignored here; the real builder needs one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The in-app purchases recorded so far (none unless a test recorded one). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(BillingStandIn.purchases));
    }

    /** Answers OK with one SkuDetails per asked sku. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skusList) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetailsList);
            }
        });
    }

    /**
     * Starts the flow (answers OK); its outcome reaches the PurchasesUpdatedListener: the code a
     * test set with BillingStandIn.setNextFlowResult, else the purchase a test recorded with
     * BillingStandIn.recordFlowPurchase for that sku (OK), else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult flowResult;
        final List<Purchase> flowPurchases;
        String sku = params.skuDetails.getSku();
        if (BillingStandIn.nextFlowResult != null) {
            flowResult = new BillingResult(BillingStandIn.nextFlowResult, "");
            flowPurchases = null;
            BillingStandIn.nextFlowResult = null;
        } else if (BillingStandIn.flowPurchases.containsKey(sku)) {
            Purchase purchase = BillingStandIn.flowPurchases.remove(sku);
            BillingStandIn.purchases.add(purchase);
            flowResult = new BillingResult(BillingResponseCode.OK, "");
            flowPurchases = new ArrayList<>();
            flowPurchases.add(purchase);
        } else {
            flowResult = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled.");
            flowPurchases = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(flowResult, flowPurchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Marks the recorded purchase with that token acknowledged (OK); an unknown token is ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener responseListener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        List<Purchase> purchases = BillingStandIn.purchases;
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchases.set(i, new Purchase(purchase.getSku(), purchase.getPurchaseToken(),
                        purchase.getPurchaseState(), true));
                responseCode = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(responseCode, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public static final class Builder {

        PurchasesUpdatedListener listener;

        Builder() {
        }

        /** The stand-in delivers pending purchases as they are recorded. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The real build throws without a listener or without enablePendingPurchases; this stub
         * checks neither.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
