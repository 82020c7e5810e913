/*
 * Collects a success flag, a list of payment records and two traffic counters in KB. The record
 * list is created empty in the constructor and only grows, while both longs default to 0.
 */
package tw.com.quarotor.gveye.eventbus;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult;

public class RemainingAndPaymentInfoEvent {
    private Boolean isSuccess;
    private List<GetRemainingTrafficAndPaymentInfoResult.PaymentRecord> paymentRecordLists;
    private long remainingFreeTrafficKB;
    private long remainingPayTrafficKB;

    public RemainingAndPaymentInfoEvent() {
        // Created here so getPaymentRecordLists never returns null and setPaymentRecordLists can
        // append at once.
        paymentRecordLists = new ArrayList<>();
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public List<GetRemainingTrafficAndPaymentInfoResult.PaymentRecord> getPaymentRecordLists() {
        return paymentRecordLists;
    }

    public void setPaymentRecordLists(List<GetRemainingTrafficAndPaymentInfoResult.PaymentRecord> paymentRecordLists) {
        // Appends rather than replaces: calling this twice with lists of 2 and then 3 records
        // leaves 5 in the list, and duplicates are kept. A null argument throws
        // NullPointerException.
        for( GetRemainingTrafficAndPaymentInfoResult.PaymentRecord paymentRecord: paymentRecordLists) {
            this.paymentRecordLists.add(paymentRecord);
        }
    }

    public long getRemainingFreeTrafficKB() {
        return remainingFreeTrafficKB;
    }

    public void setRemainingFreeTrafficKB(long remainingFreeTrafficKB) {
        this.remainingFreeTrafficKB = remainingFreeTrafficKB;
    }

    public long getRemainingPayTrafficKB() {
        return remainingPayTrafficKB;
    }

    public void setRemainingPayTrafficKB(long remainingPayTrafficKB) {
        this.remainingPayTrafficKB = remainingPayTrafficKB;
    }
}
