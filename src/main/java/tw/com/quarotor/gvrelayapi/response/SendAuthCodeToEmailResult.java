/*
 * Response to sending an auth code by email. It carries an expiry POSIX time alongside the result
 * code stored by the base Result.
 */
package tw.com.quarotor.gvrelayapi.response;

import tw.com.quarotor.gvrelayapi.Enums;

public class SendAuthCodeToEmailResult extends Result {
    public final long expirePosixTime;

    public SendAuthCodeToEmailResult(Enums.RESPONSE_RESULT_CODE resultCodeEnum, long expirePosixTime) {
        super(resultCodeEnum);

        this.expirePosixTime = expirePosixTime;
    }
    public long getExpirePosixTime() {
        return this.expirePosixTime;
    }
}
