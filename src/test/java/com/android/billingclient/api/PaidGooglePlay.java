package com.android.billingclient.api;

import chatserver.CallApi;
import chatserver.ChatServer;

/**
 * The test-only switch of the Google Play Billing stand-in: while on, the buyer pays every purchase
 * and Google Play signs it, here with the server stand-in's signature (got in-process, as Google
 * Play's signing key is out of the app's reach). Off again, nothing is paid and no purchase stays
 * owned.
 */
public final class PaidGooglePlay {

    private PaidGooglePlay() {
    }

    public static void on(ChatServer server) {
        CallApi api = CallApi.of(server);
        GooglePlay.signer = api::signPurchase;
    }

    public static void off() {
        GooglePlay.signer = null;
        GooglePlay.owned.clear();
    }
}
