/*
 * Reports a purchase-consume result as plain fields: a success flag, the purchase token it refers
 * to, an int response code and a result enum from the relay API. Each field is set on its own, and
 * nothing keeps them consistent.
 */
package tw.com.quarotor.gveye.eventbus;

import tw.com.quarotor.gvrelayapi.Enums;

public class GooglePlayPurchaseConsumeStatusEvent {
    private Boolean isSuccess;
    private String purchaseToken;
    /**
     * Primitive int that defaults to 0 if never set, unlike the nullable enum below.
     */
    private int responseCode;
    /**
     * Result enum from the relay API library; null until setCode is called.
     */
    private Enums.RESPONSE_RESULT_CODE code;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Enums.RESPONSE_RESULT_CODE getCode() {
        return code;
    }

    public void setCode(Enums.RESPONSE_RESULT_CODE code) {
        this.code = code;
    }
}
