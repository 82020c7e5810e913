// Stand-in for the Google Play Billing client (com.android.billingclient:billing 4.x), not served here and its store
// can't be reached. It answers unpaid: it lists the products asked for that its small catalogue holds, a purchase
// flow ends as cancelled by the user without a purchase, and no purchase is owned. Only tests may make purchase
// flows end paid (setPurchasesPaidForTestsOnly); such a purchase is owned until it is consumed.
// Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** The products on sale, as the store would describe them. */
    private static final String[] CATALOGUE = {
            "{\"productId\":\"relay_traffic_10gb\",\"type\":\"inapp\",\"title\":\"Relay traffic 10 GB\",\"description\":\"10 GB of relay traffic\",\"price\":\"US$1.99\",\"price_currency_code\":\"USD\"}",
            "{\"productId\":\"relay_traffic_50gb\",\"type\":\"inapp\",\"title\":\"Relay traffic 50 GB\",\"description\":\"50 GB of relay traffic\",\"price\":\"US$7.99\",\"price_currency_code\":\"USD\"}",
            "{\"productId\":\"relay_traffic_100gb\",\"type\":\"inapp\",\"title\":\"Relay traffic 100 GB\",\"description\":\"100 GB of relay traffic\",\"price\":\"US$14.99\",\"price_currency_code\":\"USD\"}",
    };
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paidForTests;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** For tests only: purchase flows end paid (true) or cancelled (false, the default). */
    public static synchronized void setPurchasesPaidForTestsOnly(boolean paid) {
        paidForTests = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String json : CATALOGUE) {
            try {
                SkuDetails details = new SkuDetails(json);
                if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /** Starts the purchase of the product; its outcome goes to the client's PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (paidForTests) {
                SkuDetails details = params.getSkuDetails();
                Purchase purchase = new Purchase(details.getSku(), details.getType(),
                        "local-purchase-" + UUID.randomUUID(), System.currentTimeMillis());
                owned.add(purchase);
                bought.add(purchase);
            }
        }
        main.post(() -> {
            if (purchasesUpdatedListener == null) return;
            if (bought.isEmpty()) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase not completed"), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** The purchases owned and not yet consumed, of the given type. */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.skuType.equals(skuType)) list.add(purchase);
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    removed = owned.remove(purchase);
                    break;
                }
            }
        }
        final BillingResult result = removed
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
        main.post(() -> listener.onConsumeResponse(result, token));
    }
}
