/*
 * Reports the result of consuming a purchase: a nullable success flag, the purchase token, an int
 * response code and an Enums.RESPONSE_RESULT_CODE value. Fields are set separately, and nothing
 * checks that they agree.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

import tw.com.quarotor.gvrelayapi.Enums;

public class GooglePlayPurchaseConsumeStatusEvent {

    private Boolean isSuccess;
    private String purchaseToken;
    /**
     * A primitive int, so it reads 0 when never set, unlike the code field, which stays null.
     */
    private int responseCode;
    private Enums.RESPONSE_RESULT_CODE code;

    public Boolean getSuccess() { return isSuccess; }

    public void setSuccess(Boolean isSuccess) { this.isSuccess = isSuccess;  }

    public String getPurchaseToken() { return purchaseToken;  }

    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public int getResponseCode()  { return responseCode; }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode;  }

    public Enums.RESPONSE_RESULT_CODE getCode() { return code; }

    public void setCode(Enums.RESPONSE_RESULT_CODE code) { this.code = code; }

}
