// Stand-in for Google Play Billing's com.android.billingclient.api.PurchasesUpdatedListener
// (billing 7.x), which is not served here.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
