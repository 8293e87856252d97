/*
 * Part of the Google Play Billing stand-in (see BillingClient): told the outcome of each purchase
 * screen.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
