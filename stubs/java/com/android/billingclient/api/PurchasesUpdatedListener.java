// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing, not served here).
// Result of a purchase flow (purchases may be null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
