/*
 * Holds a share code and its expiry as a POSIX time value. The result code is kept by the base
 * Result, and both added fields are final and set once in the constructor.
 */
package tw.com.quarotor.gvrelayapi.response;

import tw.com.quarotor.gvrelayapi.Enums;

public class GetShareCodeResult extends Result {
    public final String shareCode;
    public final long expirePosixTime;

    public GetShareCodeResult(Enums.RESPONSE_RESULT_CODE resultCodeEnum, String shareCode, long expirePosixTime) {
        super(resultCodeEnum);

        this.shareCode = shareCode;
        this.expirePosixTime = expirePosixTime;
    }

    public String getShareCode() {
        return this.shareCode;
    }

    public long getExpirePosixTime() {
        return this.expirePosixTime;
    }
}
