// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing, not served here).
// Details of a product, read from its JSON. The stand-in client has no catalogue and never returns one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }
}
