/*
 * Stand-in for Google Play Billing's ProductDetails (a billing service, not rebuilt here).
 */
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
