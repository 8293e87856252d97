package com.evvovo.google.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as Google Play lists it (JSON details): its product id.
 */
public class SkuDetails {

    private final String sku;

    public SkuDetails(String details) throws JSONException {
        sku = new JSONObject(details).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
