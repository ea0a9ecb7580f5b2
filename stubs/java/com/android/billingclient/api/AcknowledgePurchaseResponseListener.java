// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing, not served here).
// Answer to acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
