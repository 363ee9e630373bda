// Stand-in for the Play Store's record of this user's purchases: the test hook of the Play Billing
// Library stand-in (no such class exists in the library).
//
// FOR TESTS ONLY: the one way to record a purchase. Nothing in the app calls it, so the app, left
// alone, stays unpaid. State is static (like the store's record on a device) and lives as long as
// the test's classloader: call reset() between tests.
//   recordPurchase(sku, purchaseState, acknowledged): an item already bought; queryPurchases lists
//       it and acknowledgePurchase knows its token.
//   recordFlowPurchase(sku, purchaseState): the next purchase flow for that sku ends with this
//       purchase (OK, [purchase]) and it becomes recorded as above, unacknowledged.
//   setNextFlowResult(responseCode): the next purchase flow, whatever its sku, ends with that code
//       and no purchases (e.g. BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).
// A flow with nothing of this set up ends with USER_CANCELED.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {

    static final List<Purchase> purchases = new ArrayList<>();
    static final Map<String, Purchase> flowPurchases = new HashMap<>();
    static Integer nextFlowResult;
    private static int tokenCount;

    private BillingStandIn() {
    }

    public static Purchase recordPurchase(String sku, int purchaseState, boolean acknowledged) {
        Purchase purchase = new Purchase(sku, newToken(), purchaseState, acknowledged);
        purchases.add(purchase);
        return purchase;
    }

    public static Purchase recordFlowPurchase(String sku, int purchaseState) {
        Purchase purchase = new Purchase(sku, newToken(), purchaseState, false);
        flowPurchases.put(sku, purchase);
        return purchase;
    }

    public static void setNextFlowResult(int responseCode) {
        nextFlowResult = responseCode;
    }

    public static void reset() {
        purchases.clear();
        flowPurchases.clear();
        nextFlowResult = null;
        tokenCount = 0;
    }

    private static String newToken() {
        tokenCount++;
        return "stand-in-token-" + tokenCount;
    }
}
