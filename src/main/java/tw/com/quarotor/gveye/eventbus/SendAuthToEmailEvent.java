/*
 * Carries a success flag and an expiry time; the long expiry reads 0 when unset, while the Boolean
 * flag reads null.
 */
package tw.com.quarotor.gveye.eventbus;

public class SendAuthToEmailEvent {
    private Boolean isSuccess;
    private long expirePosixTime;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public long getExpirePosixTime() {
        return expirePosixTime;
    }

    public void setExpirePosixTime(long expirePosixTime) {
        this.expirePosixTime = expirePosixTime;
    }
}
