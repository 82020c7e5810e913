/*
 * Holds a nullable success flag and a long expiry value. The long reads 0 when unset, because it
 * cannot be null.
 */
package tw.com.quarotor.gveye.legacymode.eventbus;

public class SendAuthToEmailEvent {
    private Boolean isSuccess;
    private long expirePosixTime;

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public long getExpirePosixTime() { return expirePosixTime; }

    public void setExpirePosixTime(long expirePosixTime) { this.expirePosixTime = expirePosixTime; }
}
