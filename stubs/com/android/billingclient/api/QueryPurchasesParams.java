/*
 * Stand-in for Google Play Billing's QueryPurchasesParams (a billing service, not rebuilt here).
 */
package com.android.billingclient.api;

/** Every product here is in-app, so the product type is accepted and not kept. */
public final class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
