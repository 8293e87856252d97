/*
 * Part of the Google Play Billing stand-in (see BillingClient): a response code.
 */
package com.android.billingclient.api;

/**
 * Only a response code; the library's result also has a debug message.
 */
public final class BillingResult {

    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult built = new BillingResult();
            built.responseCode = result.responseCode;
            return built;
        }
    }
}
