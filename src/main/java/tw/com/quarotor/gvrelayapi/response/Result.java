/*
 * Base class that every other response class here extends, directly or through BindResult or
 * GetRemainingTrafficResult. It holds one final result code, which Gson maps to the JSON key
 * resultCode.
 */
package tw.com.quarotor.gvrelayapi.response;

import com.google.gson.annotations.SerializedName;

import tw.com.quarotor.gvrelayapi.Enums;

public class Result {

    @SerializedName("resultCode")
    public final Enums.RESPONSE_RESULT_CODE resultCodeEnum;

    public Result(Enums.RESPONSE_RESULT_CODE resultCodeEnum) {
        this.resultCodeEnum = resultCodeEnum;
    }

    public Enums.RESPONSE_RESULT_CODE getResultCodeEnum() {
        return this.resultCodeEnum;
    }
}
