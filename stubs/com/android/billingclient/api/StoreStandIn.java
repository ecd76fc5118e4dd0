// Not part of Google Play Billing: the store behind the BillingClient stand-in of this folder.
// Its products are read from products.json in this folder, found from the project directory (the
// working directory of the tests and of the start command); no file means a store without products.
// Nothing is ever paid unless a test itself calls setNextPurchase or setOwnedPurchase.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StoreStandIn {
    static final String PRODUCTS_FILE = "stubs/com/android/billingclient/api/products.json";

    private static String nextPurchaseToken;
    private static final List<Purchase> owned = new ArrayList<>();
    /**
     * Parallel to owned: entry i is the product type of owned purchase i, kept in step by
     * addOwned, so ownedPurchases can filter by index.
     */
    private static final List<String> ownedTypes = new ArrayList<>();
    private static String lastObfuscatedAccountId;
    private static int orders;

    private StoreStandIn() {
    }

    /**
     * Test hook: the next purchase flow ends paid, with a purchase holding this token; the account
     * then owns that product.
     */
    public static synchronized void setNextPurchase(String purchaseToken) {
        nextPurchaseToken = purchaseToken;
    }

    /**
     * Test hook: the account already owns productId, so queryPurchasesAsync returns it.
     */
    public static synchronized void setOwnedPurchase(String productId, String purchaseToken)
            throws IOException, JSONException {
        ProductDetails product = findProduct(productId);
        if (product == null) {
            throw new IllegalArgumentException("The store has no product " + productId);
        }
        // A null package name and account id mean those keys are absent from the purchase JSON,
        // since JSONObject.put with a null value removes the key.
        addOwned(product, newPurchase(null, productId, purchaseToken, null));
    }

    /**
     * Test hook: nothing set, nothing owned.
     */
    public static synchronized void reset() {
        nextPurchaseToken = null;
        owned.clear();
        ownedTypes.clear();
        lastObfuscatedAccountId = null;
    }

    /**
     * The obfuscated account id the last purchase flow was launched with.
     */
    public static synchronized String getLastObfuscatedAccountId() {
        return lastObfuscatedAccountId;
    }

    static List<ProductDetails> loadProducts() throws IOException, JSONException {
        List<ProductDetails> products = new ArrayList<>();
        File file = new File(PRODUCTS_FILE);
        if (!file.exists()) {
            return products;
        }
        JSONArray json = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < json.length(); i++) {
            products.add(new ProductDetails(json.getJSONObject(i)));
        }
        return products;
    }

    private static ProductDetails findProduct(String productId) throws IOException, JSONException {
        for (ProductDetails product : loadProducts()) {
            if (product.getProductId().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    static synchronized List<Purchase> ownedPurchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            if (ownedTypes.get(i).equals(productType)) {
                result.add(owned.get(i));
            }
        }
        return result;
    }

    private static boolean isOwned(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The end of a purchase flow: USER_CANCELED with no purchase unless a test set the next
     * purchase; ITEM_ALREADY_OWNED when the account owns the product already.
     */
    static synchronized PurchaseResult buy(String packageName, ProductDetails product,
                                           String obfuscatedAccountId) throws JSONException {
        lastObfuscatedAccountId = obfuscatedAccountId;
        if (isOwned(product.getProductId())) {
            return new PurchaseResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                    "Item is already owned.", null);
        }
        if (nextPurchaseToken == null) {
            return new PurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED,
                    "User canceled.", null);
        }
        Purchase purchase = newPurchase(packageName, product.getProductId(), nextPurchaseToken,
                obfuscatedAccountId);
        // Cleared so one setNextPurchase pays for one flow only; the next flow is cancelled again
        // unless a test sets another token.
        nextPurchaseToken = null;
        addOwned(product, purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        return new PurchaseResult(BillingClient.BillingResponseCode.OK, "", purchases);
    }

    private static void addOwned(ProductDetails product, Purchase purchase) {
        owned.add(purchase);
        ownedTypes.add(product.getProductType());
    }

    private static Purchase newPurchase(String packageName, String productId, String purchaseToken,
                                        String obfuscatedAccountId) throws JSONException {
        orders++;
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA.STAND-IN-" + orders);
        json.put("packageName", packageName);
        json.put("productId", productId);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", purchaseToken);
        json.put("obfuscatedAccountId", obfuscatedAccountId);
        json.put("autoRenewing", true);
        json.put("acknowledged", false);
        return new Purchase(json.toString(), "");
    }

    static final class PurchaseResult {
        final int responseCode;
        final String debugMessage;
        final List<Purchase> purchases;

        PurchaseResult(int responseCode, String debugMessage, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
            this.purchases = purchases;
        }
    }
}
