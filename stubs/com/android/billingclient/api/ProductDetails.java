// Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails (billing 7.x),
// which is not served here. Read from the stand-in store's products.json (see StoreStandIn), in the
// shape Play sends: a product with its subscription offers (base plans and their offers), each with
// its pricing phases.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    @Nullable
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(JSONObject json) throws JSONException {
        productId = json.getString("productId");
        productType = json.getString("type");
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            subscriptionOfferDetails = null;
        } else {
            subscriptionOfferDetails = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
        }
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Package-private in this stub, so only this package can read the type; Play's getProductType
     * is public.
     */
    String getProductType() {
        return productType;
    }

    /**
     * Null for products that are not subscriptions.
     */
    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        @Nullable
        private final String offerId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        /**
         * Offer tags are not read; Play's SubscriptionOfferDetails also has getOfferTags.
         */
        SubscriptionOfferDetails(JSONObject json) throws JSONException {
            basePlanId = json.getString("basePlanId");
            offerId = json.optString("offerId", null);
            offerToken = json.getString("offerIdToken");
            pricingPhases = new PricingPhases(json.getJSONArray("pricingPhases"));
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        /**
         * Null for the base plan's own offer.
         */
        @Nullable
        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray json) throws JSONException {
            for (int i = 0; i < json.length(); i++) {
                pricingPhaseList.add(new PricingPhase(json.getJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String formattedPrice;
        private final String billingPeriod;

        /**
         * Only these four fields are read; Play's PricingPhase also reports the billing cycle
         * count and recurrence mode, which this stub lacks.
         */
        PricingPhase(JSONObject json) throws JSONException {
            priceAmountMicros = json.getLong("priceAmountMicros");
            priceCurrencyCode = json.getString("priceCurrencyCode");
            formattedPrice = json.getString("formattedPrice");
            billingPeriod = json.getString("billingPeriod");
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        /**
         * ISO 8601 period, e.g. P1M, P3M, P1Y.
         */
        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
