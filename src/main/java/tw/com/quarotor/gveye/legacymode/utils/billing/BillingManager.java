/*
 * Wraps one Google Play BillingClient, built with the application context, behind a single
 * listener. New purchases from a launched flow arrive through the client's purchases listener and,
 * like the owned-purchase query, go to onPurchasesUpdated; product details and consume results
 * have their own listener methods. Every query, purchase and consume is asynchronous, and a result
 * that arrives while no listener is set is dropped, except that a consume still reaches its own
 * per-call listener.
 */
package tw.com.quarotor.gveye.legacymode.utils.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gveye.MainApplication;
import tw.com.quarotor.gveye.legacymode.bean.GooglePlayBillingRawData;

/**
 * 包裝 Google Play BillingClient：查詢商品與已購買未消耗的項目、開始購買、消耗購買。
 * 結果都經由 BillingUpdatesListener 回傳 (main thread)。
 */
public class BillingManager {
    private static final String TAG = "BillingManager";

    public interface BillingUpdatesListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onSkuRowDataCallback(List<GooglePlayBillingRawData> googlePlayBillingRawDataList);

        void onConsumeFinished(String token, int result);
    }

    /**
     * Built once in the constructor; its purchases listener receives the outcome of every flow
     * launched through initiatePurchaseFlow.
     */
    private final BillingClient billingClient;
    /**
     * Null until setBillingManagerCallBackFunction is called; each delivery checks it, so setting
     * it late loses earlier results.
     */
    private BillingUpdatesListener billingUpdatesListener;

    public BillingManager() {
        billingClient = BillingClient.newBuilder(MainApplication.getAppContext())
                .setListener((billingResult, purchases) -> {
                    // 購買完成才交給 listener；取消或失敗只記錄
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        notifyPurchases(purchases);
                    } else {
                        Log.w(TAG, "onPurchasesUpdated code: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    }
                })
                .build();
    }

    public void setBillingManagerCallBackFunction(BillingUpdatesListener listener) {
        billingUpdatesListener = listener;
    }

    /**
     * 查詢已購買但尚未消耗的商品
     */
    public void queryPurchasesRunnable() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Owned purchases go through the same path as new ones, so the listener cannot
                // tell a restored purchase from a fresh one by the call alone.
                notifyPurchases(purchases);
            } else {
                Log.w(TAG, "queryPurchases code: " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * 查詢一次性商品 (INAPP) 的內容；查詢失敗時回傳空清單
     */
    public void querySkuOneTimeProduct() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(BillingConstants.getSkuList(BillingClient.SkuType.INAPP))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            List<GooglePlayBillingRawData> rawDataList = new ArrayList<>();
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (SkuDetails details : skuDetailsList) {
                    // Each detail is wrapped with the INAPP type, keeping the order the client
                    // returned.
                    rawDataList.add(new GooglePlayBillingRawData(details, BillingClient.SkuType.INAPP));
                }
            } else {
                Log.w(TAG, "querySkuDetails code: " + billingResult.getResponseCode());
            }
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onSkuRowDataCallback(rawDataList);
            }
        });
    }

    /**
     * 開始購買；結果由 onPurchasesUpdated 回傳。
     * oldSku 只有訂閱升級時才用得到，一次性商品不使用
     */
    public void initiatePurchaseFlow(SkuDetails skuDetails, String oldSku, Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // The BillingResult this call returns is not read; success or failure shows up only in the
        // constructor's purchases listener.
        billingClient.launchBillingFlow(activity, params);
    }

    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        // The class listener hears first, then the caller's listener with the same result and
        // token; listener must not be null, since it is called without a check.
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            if (billingUpdatesListener != null) {
                billingUpdatesListener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
            }
            listener.onConsumeResponse(billingResult, purchaseToken);
        });
    }

    /**
     * Shared by the purchase flow and the owned-purchase query.
     */
    private void notifyPurchases(List<Purchase> purchases) {
        if (billingUpdatesListener != null) {
            billingUpdatesListener.onPurchasesUpdated(purchases);
        }
    }
}
