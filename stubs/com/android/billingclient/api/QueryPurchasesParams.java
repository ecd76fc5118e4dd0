// Stand-in for Google Play Billing's com.android.billingclient.api.QueryPurchasesParams
// (billing 7.x), which is not served here.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private String productType;

    String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        /**
         * No check; Play's build throws when no product type was set.
         */
        public QueryPurchasesParams build() {
            return params;
        }
    }
}
