/*
 * Part of the Google Play Billing stand-in (see BillingClient): what a purchase screen sells, and
 * the app's own id Google Play keeps with the purchase.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    private SkuDetails skuDetails;
    private String obfuscatedProfileId;

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /** At most 64 characters. */
        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            params.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            if (params.skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            if (params.obfuscatedProfileId != null && params.obfuscatedProfileId.length() > 64) {
                throw new IllegalArgumentException("The obfuscated profile id is longer than 64 characters.");
            }
            BillingFlowParams built = new BillingFlowParams();
            built.skuDetails = params.skuDetails;
            built.obfuscatedProfileId = params.obfuscatedProfileId;
            return built;
        }
    }
}
