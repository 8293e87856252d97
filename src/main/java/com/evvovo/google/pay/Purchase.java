package com.evvovo.google.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play describes it in its purchase data (JSON): the product and the token
 * that identifies the purchase.
 */
public class Purchase {

    private final String sku;
    private final String token;

    public Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        sku = json.getString("productId");
        token = json.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
