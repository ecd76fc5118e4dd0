// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (billing 7.x),
// which is not served here. It talks to the local store of StoreStandIn instead of Google Play:
// the connection always succeeds, products come from the store's products.json, and a purchase
// flow answers unpaid (USER_CANCELED, no purchase) unless a test set the next purchase.
// Listeners are called on the main thread, as Play Billing does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        /**
         * This builds with no listener set and ignores whether enablePendingPurchases was called,
         * unlike Play Billing, whose build() throws IllegalArgumentException in either case.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."),
                    new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        BillingResult billingResult;
        try {
            for (ProductDetails product : StoreStandIn.loadProducts()) {
                for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
                    if (product.getProductId().equals(wanted.getProductId())
                            && product.getProductType().equals(wanted.getProductType())) {
                        found.add(product);
                    }
                }
            }
            billingResult = result(BillingResponseCode.OK, "");
        } catch (Exception e) {
            found.clear();
            billingResult = result(BillingResponseCode.ERROR, e.toString());
        }
        BillingResult answer = billingResult;
        mainHandler.post(() -> listener.onProductDetailsResponse(answer, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."),
                    new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = StoreStandIn.ownedPurchases(params.getProductType());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""),
                purchases));
    }

    /**
     * Returns whether the flow could start; how it ended comes to the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        if (params.getProductDetailsParamsList().size() != 1) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "One product per purchase flow.");
        }
        BillingFlowParams.ProductDetailsParams item = params.getProductDetailsParamsList().get(0);
        ProductDetails product = item.getProductDetails();
        boolean offerFound = false;
        if (product.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : product.getSubscriptionOfferDetails()) {
                offerFound |= offer.getOfferToken().equals(item.getOfferToken());
            }
        }
        // Every product without a subscription offer matching the token is refused here with
        // DEVELOPER_ERROR, in-app products included, unlike Play Billing, which launches a
        // one-time product's flow without any offer token.
        if (!offerFound) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "Invalid offer token.");
        }
        StoreStandIn.PurchaseResult end;
        try {
            end = StoreStandIn.buy(context.getPackageName(), product, params.getObfuscatedAccountId());
        } catch (Exception e) {
            return result(BillingResponseCode.ERROR, e.toString());
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(end.responseCode, end.debugMessage), end.purchases));
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
