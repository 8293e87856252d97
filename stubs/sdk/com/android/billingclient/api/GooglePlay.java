/*
 * Part of the Google Play Billing stand-in: Google Play's side on this device. Its signer completes
 * and signs purchases; there is none in the app, so no purchase is ever paid. Test code sets one
 * (from a test-source class of this package) to play a buyer who pays, with the signature the
 * server accepts.
 */
package com.android.billingclient.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GooglePlay {

    /** Google Play's signature of a completed purchase. */
    interface Signer {
        String sign(String obfuscatedProfileId, String productId, String purchaseToken);
    }

    /** Null unless test code set it: then purchases are paid and signed by it. */
    static volatile Signer signer;

    /** Purchases paid and not yet consumed: purchase token → product id. */
    static final Map<String, String> owned = new ConcurrentHashMap<>();

    private GooglePlay() {
    }
}
