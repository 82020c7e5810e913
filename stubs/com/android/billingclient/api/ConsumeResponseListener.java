// Stand-in for the Google Play Billing client (com.android.billingclient:billing 4.x), not served here and its store
// can't be reached: see BillingClient.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface ConsumeResponseListener {
    void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken);
}
