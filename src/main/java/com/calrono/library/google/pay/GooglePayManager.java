/*
 * Keeps a lazily created singleton holding the current BillingClient. Callers call
 * initBillingWithListeners first, which replaces any earlier client and starts connecting, and
 * only then use getBillingClient. The client may still be unconnected until the state listener
 * reports that setup has finished.
 */
package com.calrono.library.google.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Holds the one billing client of the app. initBillingWithListeners builds it with the purchase
 * listener and connects; getBillingClient is null until then.
 */
public class GooglePayManager {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance without
     * taking the lock on every call.
     */
    private static volatile GooglePayManager instance;
    private BillingClient billingClient;

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Replaces any earlier client (its connection is closed) with a new one bound to the
     * application context, then starts the connection; stateListener hears the result.
     */
    public synchronized void initBillingWithListeners(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener,
                                                      BillingClientStateListener stateListener) {
        // Ending the old connection first keeps two clients from staying connected with separate
        // purchase listeners.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        // Using the application context keeps the client from holding the activity after it is
        // destroyed.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // startConnection returns at once; the outcome arrives later through stateListener.
        billingClient.startConnection(stateListener);
    }
}
