// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClientStateListener
// (billing 7.x), which is not served here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
