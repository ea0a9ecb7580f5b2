// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing, not served here).
// The client always answers "unpaid": setup finishes with BILLING_UNAVAILABLE, isReady() is false,
// purchase and SKU queries answer that code with empty lists, and launchBillingFlow answers
// BILLING_UNAVAILABLE (also reported to the PurchasesUpdatedListener, as the real client reports a
// failed launch). Callbacks are posted on the main Looper.
// Test hook: only a test's own call to setPurchasesForTest(...) makes clients connect (OK, isReady true)
// and queryPurchasesAsync answer OK with the given purchases; nothing in the app calls it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private static final String UNAVAILABLE_MESSAGE = "Billing service unavailable on device.";

    private static volatile List<Purchase> testPurchases;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only: with a non-null list, clients connect and queryPurchasesAsync answers OK with
     * these purchases; null restores the unpaid answers.
     */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        testPurchases = purchases == null ? null : Collections.unmodifiableList(new ArrayList<>(purchases));
    }

    /**
     * The context is ignored, and build never checks it; the real builder's build rejects a
     * missing context with IllegalArgumentException.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build works without it. In the real library, build throws
         * IllegalArgumentException unless enablePendingPurchases was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = testPurchases != null;
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE_MESSAGE);
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    private BillingResult currentResult() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE_MESSAGE);
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final BillingResult result = currentResult();
        List<Purchase> purchases = testPurchases;
        final List<Purchase> list = ready && purchases != null ? new ArrayList<>(purchases) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, list));
    }

    /** There is no product catalogue behind this stand-in, so no SKU is ever found. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = currentResult();
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, UNAVAILABLE_MESSAGE);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = currentResult();
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
