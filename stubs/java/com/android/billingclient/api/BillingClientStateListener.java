// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing, not served here).
// Connection callbacks of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
