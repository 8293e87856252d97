/*
 * Holds sku details keyed by sku and purchases keyed by purchase token; adding an entry whose key
 * already exists replaces it.
 */
package com.evvovo.google.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayInventory {
    
    Map<String, SkuDetails> skuDetails = new HashMap<>();
    Map<String, Purchase> purchases = new HashMap<>();

    PayInventory() {
    }
    
    public Map<String, Purchase> getPurchases(){
        // Returns the map itself, so changes made by callers change the inventory.
        return purchases;
    }

    /**
     * Returns the tokens of all purchases of the given sku.
     */
    List<String> getTokensForSku(String sku) {
        // Scans every purchase; an sku with no purchases gives an empty list.
        List<String> result = new ArrayList<>();
        for (Purchase p : purchases.values()) {
            if (p.getSku().equals(sku)) {
                result.add(p.getToken());
            }
        }
        return result;
    }
    
    void addSkuDetails(SkuDetails d) {
        skuDetails.put(d.getSku(), d);
    }
    
    void addPurchase(Purchase p) {
        purchases.put(p.getToken(), p);
    }
}
