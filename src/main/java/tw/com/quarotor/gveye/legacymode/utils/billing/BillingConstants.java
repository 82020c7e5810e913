/*
 * Gives the product ids to query for a Google Play product type: the in-app type gets the three
 * relay traffic ids, and any other type, null included, gets an empty list.
 */
package tw.com.quarotor.gveye.legacymode.utils.billing;

import com.android.billingclient.api.BillingClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Google Play 上架的商品 id (relay 流量)
 */
public class BillingConstants {
    private static final String[] IN_APP_SKUS = {"relay_traffic_10gb", "relay_traffic_50gb", "relay_traffic_100gb"};

    /**
     * 依商品類型 (BillingClient.SkuType) 取得商品 id；沒有訂閱商品
     */
    public static List<String> getSkuList(String skuType) {
        if (BillingClient.SkuType.INAPP.equals(skuType)) {
            // Arrays.asList gives a fixed-size view over the static array, so callers must not
            // add, remove or set items.
            return Arrays.asList(IN_APP_SKUS);
        }
        return Collections.emptyList();
    }
}
