/*
 * Part of the Google Play Billing stand-in (see BillingClient): told the details of the products
 * asked about.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
