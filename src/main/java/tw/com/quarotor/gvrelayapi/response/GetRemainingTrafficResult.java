/*
 * Carries the remaining free and paid traffic in KB beside the base result code. It is also the
 * parent of the response that adds payment records.
 */
package tw.com.quarotor.gvrelayapi.response;

import com.google.gson.annotations.SerializedName;

import tw.com.quarotor.gvrelayapi.Enums;

public class GetRemainingTrafficResult extends Result {

    /**
     * Gson maps these two fields to the JSON keys remainingFreeDataFlowingKB and
     * remainingPayDataFlowingKB, so the Java names can change without changing the wire names.
     */
    @SerializedName("remainingFreeDataFlowingKB")
    public final long remainingFreeTrafficKB;

    @SerializedName("remainingPayDataFlowingKB")
    public final long remainingPayTrafficKB;

    public GetRemainingTrafficResult(
            Enums.RESPONSE_RESULT_CODE resultCodeEnum,
            long remainingFreeTrafficKB,
            long remainingPayTrafficKB) {
        super(resultCodeEnum);

        this.remainingFreeTrafficKB = remainingFreeTrafficKB;
        this.remainingPayTrafficKB = remainingPayTrafficKB;
    }

    public long getRemainingFreeTrafficKB() {
        return this.remainingFreeTrafficKB;
    }

    public long getRemainingPayTrafficKB() {
        return this.remainingPayTrafficKB;
    }
}
