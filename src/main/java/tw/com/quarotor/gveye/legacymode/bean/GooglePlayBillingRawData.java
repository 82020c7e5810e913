/*
 * Snapshot of a Play Billing SkuDetails: the constructor copies the sku, title, price, description
 * and currency code out of the details and records the billing type given by the caller, and the
 * getters only read these values back. The details object itself is kept so callers can still
 * reach the full object.
 */
package tw.com.quarotor.gveye.legacymode.bean;

import com.android.billingclient.api.SkuDetails;

public class GooglePlayBillingRawData {
    private String sku;//商品itemId
    private String title;//後login display title
    private String price;//後台設定price
    private String description;//後台設定description
    private String billingType;//inapp或subs
    private String priceCurrencyCode;//幣別 USD
    private SkuDetails myDetails;

    public GooglePlayBillingRawData(SkuDetails details, String type) {
        this.sku = details.getSku();
        this.title = details.getTitle();
        this.price = details.getPrice();
        this.description = details.getDescription();
        // The type is stored as passed in and is not checked against the details.
        this.billingType = type;
        this.priceCurrencyCode = details.getPriceCurrencyCode();
        this.myDetails = details;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Holds the formatted price text from SkuDetails, not a number.
     */
    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSkuType() {
        return billingType;
    }

    public SkuDetails getMyDetails() {
        return myDetails;
    }
}
