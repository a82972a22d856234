/*
 * Stand-in for Google Play Billing's BillingClient (a billing service, not rebuilt here).
 * It answers unpaid: nobody pays by itself. launchBillingFlow only remembers the flow; a test's
 * own call to completePendingFlow finishes it as bought or cancelled. Bought purchases stay
 * owned (and are returned by queryPurchasesAsync) until they are consumed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<Purchase>());
    private static final AtomicInteger orderCounter = new AtomicInteger();
    private static BillingClient pendingClient;
    private static BillingFlowParams pendingFlow;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks, while the real builder throws when no listener is set or when
         * enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /**
     * Connects at once and calls back before returning, on the caller's thread. The real client
     * connects asynchronously, and this stub never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!connected) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                    new ArrayList<Purchase>());
            return;
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), ownedPurchases());
    }

    /**
     * Answers OK even when not connected, and returns one details object for each requested id
     * whether or not such a product exists, unlike the real client.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        // Only the first product of the flow is looked at.
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        for (Purchase purchase : ownedPurchases()) {
            if (purchase.getProducts().contains(productId)) {
                return result(BillingResponseCode.ITEM_ALREADY_OWNED, productId + " is owned and not consumed");
            }
        }
        synchronized (BillingClient.class) {
            pendingClient = this;
            pendingFlow = params;
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Ignores the connection state, unlike the real client.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed = false;
        synchronized (owned) {
            for (Iterator<Purchase> it = owned.iterator(); it.hasNext();) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        responseListener.onConsumeResponse(removed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase"), params.purchaseToken);
    }

    /** The purchases bought and not yet consumed. */
    public static List<Purchase> ownedPurchases() {
        synchronized (owned) {
            return new ArrayList<Purchase>(owned);
        }
    }

    public static synchronized boolean hasPendingFlow() {
        return pendingFlow != null;
    }

    /** The player's answer on the (absent) purchase screen: bought, or cancelled. */
    public static void completePendingFlow(boolean bought) {
        BillingClient client;
        BillingFlowParams flow;
        synchronized (BillingClient.class) {
            client = pendingClient;
            flow = pendingFlow;
            pendingClient = null;
            pendingFlow = null;
        }
        if (flow == null) {
            throw new IllegalStateException("no billing flow is pending");
        }
        if (!bought) {
            client.listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "cancelled"), null);
            return;
        }
        Purchase purchase = new Purchase("GPA.0000-" + orderCounter.incrementAndGet(), client.context.getPackageName(),
                flow.productDetailsParamsList.get(0).productDetails.getProductId(), System.currentTimeMillis(),
                UUID.randomUUID().toString(), new AccountIdentifiers(flow.obfuscatedAccountId, flow.obfuscatedProfileId));
        owned.add(purchase);
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
    }
}
