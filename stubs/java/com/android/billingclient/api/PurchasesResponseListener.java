// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing, not served here).
// Answer to queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
