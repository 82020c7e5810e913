/*
 * Adds a list of payment records to the remaining free and paid traffic kept by
 * GetRemainingTrafficResult. The constructor passes the code and both traffic amounts to the
 * parent and keeps the list reference as given. Each PaymentRecord nests a MobileDetail, so the
 * data forms a three-level tree of final fields: result, records, device detail.
 */
package tw.com.quarotor.gvrelayapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.com.quarotor.gvrelayapi.Enums;

public class GetRemainingTrafficAndPaymentInfoResult extends GetRemainingTrafficResult {

    /**
     * Gson reads and writes this list under the singular JSON key paymentRecord rather than the
     * field name, so renaming the Java field leaves the wire format unchanged.
     */
    @SerializedName("paymentRecord")
    public final List<PaymentRecord> paymentRecords;

    public GetRemainingTrafficAndPaymentInfoResult(
            Enums.RESPONSE_RESULT_CODE resultCodeEnum,
            long remainingFreeTrafficKB,
            long remainingPayTrafficKB,
            List<PaymentRecord> paymentRecords) {
        super(resultCodeEnum, remainingFreeTrafficKB, remainingPayTrafficKB);

        this.paymentRecords = paymentRecords;
    }

    public List<PaymentRecord> getPaymentRecords() {
        return this.paymentRecords;
    }

    /**
     * One purchase entry: its time, in-app purchase id, receipt id and the device it was made on.
     * Fields are final and set only by the constructor.
     */
    public static class PaymentRecord {
        public final long purchaseTime;
        public final String iapId;
        public final String receiptId;
        public final MobileDetail mobileDetail;

        public PaymentRecord(long purchaseTime, String iapId, String receiptId, MobileDetail mobileDetail) {
            this.purchaseTime = purchaseTime;
            this.iapId = iapId;
            this.receiptId = receiptId;
            this.mobileDetail = mobileDetail;
        }

        public long getPurchaseTime() {
            return this.purchaseTime;
        }

        public String getIapId() {
            return this.iapId;
        }

        public String getReceiptId() {
            return this.receiptId;
        }

        public MobileDetail getMobileDetail() {
            return this.mobileDetail;
        }

        /**
         * Device details attached to a payment. It has the same shape as the device list entry,
         * but without a mobile UUID.
         */
        public static class MobileDetail {
            public final Enums.MOBILE_DEVICE_INFO_PLATFORM platform;
            public final String appVersion;
            public final String model;
            public final String deviceName;

            public MobileDetail(Enums.MOBILE_DEVICE_INFO_PLATFORM platform, String appVersion, String model, String deviceName) {
                this.platform = platform;
                this.appVersion = appVersion;
                this.model = model;
                this.deviceName = deviceName;
            }

            public Enums.MOBILE_DEVICE_INFO_PLATFORM getPlatform() {
                return this.platform;
            }

            public String getAppVersion() {
                return this.appVersion;
            }

            public String getModel() {
                return this.model;
            }

            public String getDeviceName() {
                return this.deviceName;
            }
        }
    }
}
