/*
 * Carries a nullable success flag, a list of PaymentRecord and two remaining-traffic counts held
 * as longs. The list is created up front and is only ever added to, so getPaymentRecordLists never
 * returns null.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.gvrelayapi.response.GetRemainingTrafficAndPaymentInfoResult.PaymentRecord;

public class RemainingAndPaymentInfoEvent {

    private Boolean isSuccess;

    private List<PaymentRecord> paymentRecordLists = new ArrayList<>();
    /**
     * A primitive value, so it is 0 when never set, as is remainingPayTrafficKB.
     */
    private long remainingFreeTrafficKB;
    private long remainingPayTrafficKB;

    public Boolean getSuccess() {return isSuccess;}

    public void setSuccess(Boolean isSuccess) {this.isSuccess = isSuccess;}

    public List<PaymentRecord> getPaymentRecordLists() { return paymentRecordLists;  }

    public void setPaymentRecordLists(List<PaymentRecord> paymentRecordLists) {

        // This appends instead of replacing. Calling the setter twice with two records each leaves
        // four in the list. The records are copied into this event's own list, not shared with the
        // caller's.
        for(PaymentRecord data : paymentRecordLists) {
            this.paymentRecordLists.add(data);
        }
    }

    public long getRemainingFreeTrafficKB() { return remainingFreeTrafficKB;  }

    public void setRemainingFreeTrafficKB(long remainingFreeTrafficKB) { this.remainingFreeTrafficKB = remainingFreeTrafficKB; }

    public long getRemainingPayTrafficKB() { return remainingPayTrafficKB; }

    public void setRemainingPayTrafficKB(long remainingPayTrafficKB) { this.remainingPayTrafficKB = remainingPayTrafficKB;  }
}
