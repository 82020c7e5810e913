/*
 * Request body for reporting one purchase: the receipt and product ids, the purchase time as a
 * long, and the platform the purchase came from.
 */
package tw.com.quarotor.gvrelayapi.request;

import tw.com.quarotor.gvrelayapi.Enums;

public class SendPaymentInfo {
    public final String receiptId;
    public final String iapId;
    public final long purchaseTime;
    public final Enums.MOBILE_DEVICE_INFO_PLATFORM platform;

    public SendPaymentInfo(String receiptId, String iapId, long purchaseTime, Enums.MOBILE_DEVICE_INFO_PLATFORM platform) {
        this.receiptId = receiptId;
        this.iapId = iapId;
        this.purchaseTime = purchaseTime;
        this.platform = platform;
    }
}
